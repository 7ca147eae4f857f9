/*
 * ViewModel holding the paged list LiveData and two state streams. Whenever the paging library
 * asks the DataSource.Factory for a source, a new PageDataSource is created and posted to
 * mDataSourceLiveData. switchMap then makes mRefreshState and mNetworkState follow that newest
 * source. refresh invalidates the current source, so the builder creates a fresh one and loading
 * starts again from page 0.
 */
package com.elviren.widget.paged;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.elviren.network.NetworkState;

public class PageViewModel<Feed> extends ViewModel {

    public final LiveData<PagedList<Feed>> mPagedListLiveData;
    public final LiveData<NetworkState> mRefreshState;
    public final LiveData<NetworkState> mNetworkState;
    private final MutableLiveData<PageDataSource<Feed>> mDataSourceLiveData = new MutableLiveData<>();

    public PageViewModel() {
        // Throws so that the model can only come from the two-argument constructor, which
        // DefaultViewModelProviderFactory uses.
        throw new IllegalArgumentException("do not use ViewModelProvider.NewInstanceFactory!");
    }

    public PageViewModel(PagedList.Config config, PageRequestFactory<Feed> requestFactory) {
        mPagedListLiveData = new LivePagedListBuilder<Integer, Feed>(new DataSource.Factory<Integer, Feed>() {
            @Override
            public DataSource<Integer, Feed> create() {
                PageDataSource<Feed> dataSource = new PageDataSource<>(requestFactory);
                // postValue is used because create may run off the main thread. The state streams
                // switch to this source once the post is delivered.
                mDataSourceLiveData.postValue(dataSource);
                return dataSource;
            }
        }, config).build();

        mRefreshState = Transformations.switchMap(mDataSourceLiveData, source -> source.mInitialLoad);
        mNetworkState = Transformations.switchMap(mDataSourceLiveData, source -> source.mNetworkState);
    }

    public void refresh() {
        // Does nothing until the first source has been posted.
        if (mDataSourceLiveData.getValue() != null) {
            mDataSourceLiveData.getValue().invalidate();
        }
    }
}
