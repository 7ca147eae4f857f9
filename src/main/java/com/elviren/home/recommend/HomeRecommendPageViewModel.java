/*
 * Builds the live paged list of recommend feeds from HomeRecommendDataSourceFactory with
 * eight-item pages. It exposes refresh and load state that follow whichever data source is
 * current.
 */
package com.elviren.home.recommend;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.elviren.bean.VideoFeed;
import com.elviren.network.NetworkState;

public class HomeRecommendPageViewModel extends ViewModel {

    private final HomeRecommendDataSourceFactory mDataSourceFactory = new HomeRecommendDataSourceFactory();

    public final LiveData<PagedList<VideoFeed>> mPagedListLiveData;
    public final LiveData<NetworkState> mRefreshState;
    public final LiveData<NetworkState> mNetworkState;

    public HomeRecommendPageViewModel() {
        final PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(8)
                .setPrefetchDistance(3)
                .setInitialLoadSizeHint(8)
                .build();

        mPagedListLiveData = new LivePagedListBuilder<>(mDataSourceFactory, config)
                .build();

        // switchMap moves to the new source's LiveData each time the factory posts one, so
        // observers keep working across refreshes.
        mRefreshState = Transformations.switchMap(mDataSourceFactory.mDataSourceLiveData, input -> input.mInitialLoad);
        mNetworkState = Transformations.switchMap(mDataSourceFactory.mDataSourceLiveData, input -> input.mNetworkState);
    }

    public void refresh(){
        // Until the factory's first posted source arrives there is nothing to invalidate, so
        // refresh does nothing. Invalidating makes paging ask the factory for a new source, which
        // starts again from page 0.
        if (mDataSourceFactory.mDataSourceLiveData.getValue() != null) {
            mDataSourceFactory.mDataSourceLiveData.getValue().invalidate();
        }
    }
}
