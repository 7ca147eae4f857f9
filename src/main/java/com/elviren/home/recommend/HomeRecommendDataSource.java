/*
 * Loads the recommend video list from the network one page at a time for the Paging library, keyed
 * by page number. Load progress goes out through two LiveData fields. Each load drops the previous
 * request and fetches eight feeds. It passes a next key only while the server reports that more
 * remain.
 */
package com.elviren.home.recommend;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.elviren.bean.VideoFeed;
import com.elviren.home.network.HomeApiService;
import com.elviren.network.NetworkState;
import com.elviren.utils.CommonUtils;

import io.reactivex.disposables.Disposable;

public class HomeRecommendDataSource extends PageKeyedDataSource<Integer, VideoFeed> {

    /**
     * mInitialLoad feeds the view model's refresh state and mNetworkState its general load state;
     * postValue works from the background threads that paging loads run on.
     */
    public final MutableLiveData<NetworkState> mInitialLoad = new MutableLiveData<>();
    public final MutableLiveData<NetworkState> mNetworkState = new MutableLiveData<>();

    private Disposable mRequestDisposable;

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, VideoFeed> callback) {
        disposeRequestIfNeed();

        mInitialLoad.postValue(NetworkState.LOADING);
        mNetworkState.postValue(NetworkState.LOADING);

        // The first page is requested as page 0 with size 8, matching the paging config's page
        // size.
        mRequestDisposable = HomeApiService.get().requestWorkFragmentList(0, 8)
                .subscribe(pageResponse -> {
                    if (pageResponse.mResponseCode == 0) {
                        mInitialLoad.postValue(NetworkState.LOADED);
                        mNetworkState.postValue(NetworkState.LOADED);
                        // There is no previous key because loadBefore never loads. The next key is
                        // 1 when mHasMore is set and null otherwise, which tells paging the list
                        // has ended.
                        callback.onResult(pageResponse.mRecommendFeedList, null, pageResponse.mHasMore ? 1 : null);
                    } else {
                        // A non-zero response code, like a thrown error, only marks both states
                        // FAILED; the callback is not called, so no page is added.
                        mInitialLoad.postValue(NetworkState.FAILED);
                        mNetworkState.postValue(NetworkState.FAILED);
                    }
                }, throwable -> {
                    mInitialLoad.postValue(NetworkState.FAILED);
                    mNetworkState.postValue(NetworkState.FAILED);
                });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, VideoFeed> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, VideoFeed> callback) {
        disposeRequestIfNeed();

        // Appends also post LOADING to mInitialLoad, so the refresh state reflects page-after
        // loads too.
        mInitialLoad.postValue(NetworkState.LOADING);
        mNetworkState.postValue(NetworkState.LOADING);

        mRequestDisposable = HomeApiService.get().requestWorkFragmentList(params.key, 8)
                .subscribe(pageResponse -> {
                    if (pageResponse.mResponseCode == 0) {
                        mInitialLoad.postValue(NetworkState.LOADED);
                        mNetworkState.postValue(NetworkState.LOADED);
                        // Keys advance by one per page: a load with key 2 asks for page 2 and, if
                        // more remain, hands back key 3.
                        callback.onResult(pageResponse.mRecommendFeedList, pageResponse.mHasMore ? params.key + 1 : null);
                    } else {
                        mInitialLoad.postValue(NetworkState.FAILED);
                        mNetworkState.postValue(NetworkState.FAILED);
                    }
                }, throwable -> {
                    mInitialLoad.postValue(NetworkState.FAILED);
                    mNetworkState.postValue(NetworkState.FAILED);
                });
    }


    private void disposeRequestIfNeed() {
        CommonUtils.dispose(mRequestDisposable);
        mRequestDisposable = null;
    }
}
