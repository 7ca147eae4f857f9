/*
 * Exposes the paged recommend feed and its load states to the UI. The paged list comes from
 * LivePagedListBuilder over the factory. The two state LiveData follow whichever source the
 * factory created last by switching to that source's own fields.
 */
package com.elviren.dance.result.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.elviren.bean.VideoFeed;
import com.elviren.network.NetworkState;

public class RecommendPagedViewModel extends ViewModel {

    private final RecommendPagedSourceFactory mDataSourceFactory = new RecommendPagedSourceFactory();

    public final LiveData<PagedList<VideoFeed>> mPagedListLiveData;
    public final LiveData<NetworkState> mRefreshState;
    public final LiveData<NetworkState> mNetworkState;

    public RecommendPagedViewModel() {
        // Page size and initial hint match the 8 items each request asks for. Placeholders are
        // off, and the next page is requested once the user is within 3 items of the end.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(8)
                .setPrefetchDistance(3)
                .setInitialLoadSizeHint(8)
                .build();
        mPagedListLiveData = new LivePagedListBuilder<>(mDataSourceFactory, config).build();
        // switchMap rebinds to the new source's fields each time the factory posts one, so a
        // refresh never reports the state of a replaced source.
        mRefreshState = Transformations.switchMap(mDataSourceFactory.mLiveData, source -> source.mInitialLoad);
        mNetworkState = Transformations.switchMap(mDataSourceFactory.mLiveData, source -> source.mNetworkState);
    }
}
