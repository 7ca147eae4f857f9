/*
 * Marks the liked list's view model; the factory constructor is required because
 * VideoListViewModelFactory looks it up reflectively.
 */
package com.dravoza.elviren.personal.activity.data;

public class LikedVideoModel extends VideoListViewModel {

  public LikedVideoModel(VideoListDataSourceFactory dataSourceFactory) {
    super(dataSourceFactory);
  }
}
