/*
 * Builds a LiveData of paged video lists from the data source factory, and exposes the refresh and
 * network states of the factory's current source. Because the states go through switchMap on the
 * published source, observers follow each new source automatically. refresh() invalidates the
 * current source, which makes the paged list builder ask the factory for a new source and load
 * again from page 0.
 */
package com.dravoza.elviren.personal.activity.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.dravoza.elviren.personal.activity.bean.PersonalVideoFeed;
import com.elviren.network.NetworkState;

public class VideoListViewModel extends ViewModel {
  private final VideoListDataSourceFactory mDataSourceFactory;

  public final LiveData<PagedList<PersonalVideoFeed>> mPagedListLiveData;

  public final LiveData<NetworkState> mRefreshState;

  public final LiveData<NetworkState> mNetworkState;

  public VideoListViewModel(VideoListDataSourceFactory dataSourceFactory) {
    mDataSourceFactory = dataSourceFactory;

    // Page size and initial load hint of 8 match the fixed size the data source requests; a new
    // page is requested within 3 items of the end.
    PagedList.Config pagedListConfig = new PagedList.Config.Builder().setEnablePlaceholders(false)
        .setPageSize(8).setPrefetchDistance(3).setInitialLoadSizeHint(8).build();

    mPagedListLiveData = new LivePagedListBuilder<>(mDataSourceFactory, pagedListConfig).build();

    // When a new source is published, the observer moves to that source's states and drops the old
    // one's.
    mRefreshState = Transformations.switchMap(mDataSourceFactory.mDataSourceLiveData,
        input -> input.mInitialLoad);
    mNetworkState = Transformations.switchMap(mDataSourceFactory.mDataSourceLiveData,
        input -> input.mNetworkState);
  }

  public void refresh() {
    // The value stays null until the factory has created a source, so a refresh before the first
    // load does nothing.
    if (mDataSourceFactory.mDataSourceLiveData.getValue() != null) {
      mDataSourceFactory.mDataSourceLiveData.getValue()
          .invalidate();
    }
  }
}
