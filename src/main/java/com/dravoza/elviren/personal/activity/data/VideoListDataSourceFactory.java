package com.dravoza.elviren.personal.activity.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.dravoza.elviren.personal.activity.bean.PersonalVideoFeed;

/**
 * Hands out the source given at construction, or a new one of its class once it was invalidated,
 * and publishes it so the view model can follow its states.
 */
public class VideoListDataSourceFactory extends DataSource.Factory<Integer, PersonalVideoFeed> {

  public final MutableLiveData<VideoListDataSource> mDataSourceLiveData = new MutableLiveData<>();

  private VideoListDataSource mDataSource;

  public VideoListDataSourceFactory(VideoListDataSource dataSource) {
    mDataSource = dataSource;
  }

  @NonNull
  @Override
  public DataSource<Integer, PersonalVideoFeed> create() {
    if (mDataSource.isInvalid()) {
      try {
        mDataSource = mDataSource.getClass().getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    // Posted because Paging may call create() off the main thread.
    mDataSourceLiveData.postValue(mDataSource);
    return mDataSource;
  }
}
