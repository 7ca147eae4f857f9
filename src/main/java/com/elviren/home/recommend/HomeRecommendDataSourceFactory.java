/*
 * Creates a new HomeRecommendDataSource each time paging asks for one, at start and after each
 * invalidate. It publishes the source so observers can switch to that source's state LiveData.
 */
package com.elviren.home.recommend;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.elviren.bean.VideoFeed;

public class HomeRecommendDataSourceFactory extends DataSource.Factory<Integer, VideoFeed> {

    public final MutableLiveData<HomeRecommendDataSource> mDataSourceLiveData = new MutableLiveData<>();

    @NonNull
    @Override
    public DataSource<Integer, VideoFeed> create() {
        final HomeRecommendDataSource source = new HomeRecommendDataSource();
        mDataSourceLiveData.postValue(source);
        return source;
    }
}
