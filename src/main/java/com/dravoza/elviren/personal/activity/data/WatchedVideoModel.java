/*
 * Marks the watched list's view model; the factory constructor is required because
 * VideoListViewModelFactory looks it up reflectively.
 */
package com.dravoza.elviren.personal.activity.data;

public class WatchedVideoModel extends VideoListViewModel {

  public WatchedVideoModel(VideoListDataSourceFactory dataSourceFactory) {
    super(dataSourceFactory);
  }
}
