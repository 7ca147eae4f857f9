/*
 * Serves made-up recommend feeds to the Paging library without the network. Each initial and
 * append load sleeps 800 ms and then returns sixteen generated feeds. Paging never ends, because
 * every append hands back the next key. Feeds cycle through five fixed ids and cover images and
 * get random counts. The same two LiveData states as the network source are posted around the
 * loads.
 */
package com.elviren.home.recommend;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.elviren.bean.HomeRecommendTag;
import com.elviren.bean.VideoFeed;
import com.elviren.network.NetworkState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeRecommendMockDataSource extends PageKeyedDataSource<Integer, VideoFeed> {

    public final MutableLiveData<NetworkState> mInitialLoad = new MutableLiveData<>();
    public final MutableLiveData<NetworkState> mNetworkState = new MutableLiveData<>();

    private final static String[] mMockIds = new String[]{
            "8cce9ecf9e3346678587efc948732721",
            "3d71420cfebd4252bee446e14a0dad2c",
            "fb40347fc7a54e18b64e7f9e0baebbad",
            "3b58d669efbd4aaf82e4ae80344cd258",
            "d4eea182935c4a9a8adcd96916a33c65"
    };

    private final static String[] mCoverUrls = new String[]{
            "http://cbu01.alicdn.com/img/ibank/2017/986/601/6631106689_997472028.400x400.jpg",
            "http://img1.gtimg.com/astro/pics/hv1/209/47/1202/78172244.jpg",
            "http://5b0988e595225.cdn.sohucs.com/images/20180322/a979ea73d8c645acb727049044380c54.jpeg",
            "http://img1.gtimg.com/astro/pics/hv1/147/46/1202/78171927.jpg",
            "http://img1.gtimg.com/astro/pics/hv1/198/48/1202/78172488.jpg",
    };

    private final Random mRandom = new Random();

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, VideoFeed> callback) {
        final List<VideoFeed> mockFeeds = new ArrayList<>(16);

        mInitialLoad.postValue(NetworkState.LOADING);
        mNetworkState.postValue(NetworkState.LOADING);

        // The sleep blocks the thread paging loads on, so results arrive roughly 800 ms later.
        delay();

        for (int i = 0; i < 16; i++) {
            VideoFeed mockFeed = mockFeed(0, i);

            // The first five feeds of the first page are renamed to the first eight characters of
            // their mock id.
            if (i < 5) {
                mockFeed.mVideoName = mMockIds[i].substring(0, 8);
            }

            mockFeeds.add(mockFeed);
        }

        mInitialLoad.postValue(NetworkState.LOADED);
        mNetworkState.postValue(NetworkState.LOADED);

        // Always gives next key 1, so the first append builds page 1.
        callback.onResult(mockFeeds, null, 1);
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, VideoFeed> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, VideoFeed> callback) {
        final List<VideoFeed> mockFeeds = new ArrayList<>(16);

        // Only mNetworkState changes during appends; mInitialLoad keeps the LOADED value from the
        // initial load.
        mNetworkState.postValue(NetworkState.LOADING);
        delay();

        for (int i = 0; i < 16; i++) {
            mockFeeds.add(mockFeed(params.key, i));
        }
        mNetworkState.postValue(NetworkState.LOADED);
        callback.onResult(mockFeeds, params.key + 1);
    }

    private void delay() {
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    private VideoFeed mockFeed(int pageNum, int itemIndex) {
        // Indexes run across pages. For page 1, item 3: 1 * 16 + 3 = 19, and 19 % 5 = 4, which
        // picks the fifth id and cover; the name reads "[1]mock3".
        final int realItemIndex = pageNum * 16 + itemIndex;

        final VideoFeed mockFeed = new VideoFeed();
        mockFeed.mVideoId = mMockIds[realItemIndex % mCoverUrls.length];
        mockFeed.mCoverUrl = mCoverUrls[realItemIndex % mCoverUrls.length];
        mockFeed.mVideoName = "[" + pageNum + "]mock" + itemIndex;
        // Counts are random from 0 to 998 and change on every load.
        mockFeed.mDanceAmount = mRandom.nextInt(999);
        mockFeed.mShareAmount = mRandom.nextInt(999);
        mockFeed.mLikeCount = mRandom.nextInt(999);
        mockFeed.mCoverIconText = mRandom.nextInt(999) + "人正在跟跳";
        final List<HomeRecommendTag> homeRecommendTags = new ArrayList<>(2);
        final HomeRecommendTag tag1 = new HomeRecommendTag();
        tag1.mTagColor = "#E47B51";
        tag1.mTitle = "初级";
        final HomeRecommendTag tag2 = new HomeRecommendTag();
        tag2.mTagColor = "#FBC45D";
        tag2.mTitle = "流行";

        homeRecommendTags.add(tag1);
        homeRecommendTags.add(tag2);

        return mockFeed;
    }
}
