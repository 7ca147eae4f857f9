/*
 * Creates list view models by calling their public constructor that takes a
 * VideoListDataSourceFactory, built around the source given here. If that reflective call fails
 * for any reason, the error is printed and the default no-argument creation is used instead.
 */
package com.dravoza.elviren.personal.activity.data;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

public class VideoListViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private final VideoListDataSource mVideoListDataSource;

  public VideoListViewModelFactory(VideoListDataSource videoListDataSource) {
    mVideoListDataSource = videoListDataSource;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    try {
      Constructor<? extends ViewModel> constructor = modelClass.getConstructor(VideoListDataSourceFactory.class);
      return (T) constructor.newInstance(new VideoListDataSourceFactory(mVideoListDataSource));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only after the reflective path threw.
    return super.create(modelClass);
  }
}
