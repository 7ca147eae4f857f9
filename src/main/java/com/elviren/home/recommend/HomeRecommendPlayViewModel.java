/*
 * Shares playback state among feed cards: the feed chosen to play is published as LiveData, and
 * the last known playback position is kept for each feed.
 */
package com.elviren.home.recommend;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elviren.bean.VideoFeed;

import java.util.HashMap;
import java.util.Map;

public class HomeRecommendPlayViewModel extends ViewModel {
    private final MutableLiveData<VideoFeed> mPlayingFeedLiveData = new MutableLiveData<>();
    private final Map<VideoFeed, Long> mProgressMap = new HashMap<>();

    public void play(VideoFeed videoFeed) {
        // LiveData.setValue has to be called on the main thread.
        mPlayingFeedLiveData.setValue(videoFeed);
    }

    public void updateProgress(VideoFeed videoFeed, long position) {
        mProgressMap.put(videoFeed, position);
    }

    public long getProgress(VideoFeed videoFeed) {
        Long position = mProgressMap.get(videoFeed);
        // A feed with no recorded position starts from 0.
        return position == null ? 0 : position;
    }

    public LiveData<VideoFeed> getPlayLiveData() {
        return mPlayingFeedLiveData;
    }
}
