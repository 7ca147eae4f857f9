package com.dravoza.elviren.personal.activity.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.dravoza.elviren.personal.activity.bean.PersonalVideoFeed;

/**
 * Hands out the one source given at construction on every create(), and publishes it so the view
 * model can follow its states.
 */
public class VideoListDataSourceFactory extends DataSource.Factory<Integer, PersonalVideoFeed> {

  public final MutableLiveData<VideoListDataSource> mDataSourceLiveData = new MutableLiveData<>();

  private final VideoListDataSource mDataSource;

  public VideoListDataSourceFactory(VideoListDataSource dataSource) {
    mDataSource = dataSource;
  }

  @NonNull
  @Override
  public DataSource<Integer, PersonalVideoFeed> create() {
    // Posted because Paging may call create() off the main thread.
    mDataSourceLiveData.postValue(mDataSource);
    return mDataSource;
  }
}
