/*
 * Marks the danced list's view model; the factory constructor is required because
 * VideoListViewModelFactory looks it up reflectively.
 */
package com.dravoza.elviren.personal.activity.data;

public class DancedVideoModel extends VideoListViewModel {

  public DancedVideoModel(VideoListDataSourceFactory dataSourceFactory) {
    super(dataSourceFactory);
  }
}
