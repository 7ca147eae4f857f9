/*
 * Creates a new RecommendPagedSource each time Paging asks for one, such as after invalidation. It
 * publishes that source through mLiveData so observers can reach the current source's state
 * fields.
 */
package com.elviren.dance.result.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.elviren.bean.VideoFeed;

public class RecommendPagedSourceFactory extends DataSource.Factory<Integer, VideoFeed> {

    /**
     * Holds the latest created source; it is posted, so observers receive it asynchronously on the
     * main thread.
     */
    public final MutableLiveData<RecommendPagedSource> mLiveData = new MutableLiveData<>();

    @NonNull
    @Override
    public DataSource<Integer, VideoFeed> create() {
        RecommendPagedSource dataSource = new RecommendPagedSource();
        mLiveData.postValue(dataSource);
        return dataSource;
    }
}
