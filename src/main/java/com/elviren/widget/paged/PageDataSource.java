/*
 * Page-keyed paging source whose pages come from Observables supplied by a PageRequestFactory,
 * keyed by an integer page number starting at 0. loadInitial requests page 0 and loadAfter
 * requests the given key. Each hands its data to the paging callback and publishes LOADING, then
 * LOADED or FAILED, on mNetworkState; loadInitial also publishes on mInitialLoad. The current
 * subscription is kept in mRequestDisposable so it can be disposed on a new initial load or when
 * the source is invalidated.
 */
package com.elviren.widget.paged;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.elviren.network.NetworkState;
import com.elviren.utils.CollectionUtils;
import com.elviren.utils.CommonUtils;

import io.reactivex.disposables.Disposable;

class PageDataSource<Feed> extends PageKeyedDataSource<Integer, Feed> {

    /**
     * Tracks only the first page. PageViewModel exposes it as its refresh state.
     */
    public final MutableLiveData<NetworkState> mInitialLoad = new MutableLiveData<>();
    /**
     * Tracks every load, both the initial page and the later ones.
     */
    public final MutableLiveData<NetworkState> mNetworkState = new MutableLiveData<>();
    //请求的工厂
    private final PageRequestFactory<Feed> mPageRequestFactory;

    /**
     * Holds the most recent subscription; each load assigns it.
     */
    private Disposable mRequestDisposable;

    PageDataSource(PageRequestFactory<Feed> pageRequestFactory) {
        this.mPageRequestFactory = pageRequestFactory;
        // An invalidated source's request has no one left to deliver to.
        addInvalidatedCallback(this::disposeRequestIfNeed);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Feed> callback) {
        disposeRequestIfNeed();
        //初始化的时候，首次加载 和 Network状态都是 loading
        mInitialLoad.postValue(NetworkState.LOADING);
        mNetworkState.postValue(NetworkState.LOADING);

        mRequestDisposable = mPageRequestFactory.createPageRequest(0).subscribe(response -> {
            // A non-zero response code or an empty or null data list both count as failure. In
            // that case onResult is not called and no page is delivered.
            if (response.mResponseCode == 0 && !CollectionUtils.isEmpty(response.mData)) {
                // There is no previous key, because paging only goes forward. The next key is 1
                // when the response reports more data; null ends paging.
                callback.onResult(response.mData, null, response.mHasMore ? 1 : null);
                mInitialLoad.postValue(NetworkState.LOADED);
                mNetworkState.postValue(NetworkState.LOADED);
            } else {
                mInitialLoad.postValue(NetworkState.FAILED);
                mNetworkState.postValue(NetworkState.FAILED);
            }
        }, e -> {
            mInitialLoad.postValue(NetworkState.FAILED);
            mNetworkState.postValue(NetworkState.FAILED);
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Feed> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Feed> callback) {
        mNetworkState.postValue(NetworkState.LOADING);

        mRequestDisposable = mPageRequestFactory.createPageRequest(params.key).subscribe(response -> {
            if (response.mResponseCode == 0 && !CollectionUtils.isEmpty(response.mData)) {
                // Keys advance by one. For example, after page 3 with mHasMore true, the next
                // request is for page 4. With mHasMore false, null is passed and paging stops.
                callback.onResult(response.mData, response.mHasMore ? params.key + 1 : null);
                mNetworkState.postValue(NetworkState.LOADED);
            } else {
                mNetworkState.postValue(NetworkState.FAILED);
            }
        }, e -> mNetworkState.postValue(NetworkState.FAILED));
    }

    /**
     * Resets the field after disposing, so the source keeps no reference to a finished
     * subscription.
     */
    private void disposeRequestIfNeed() {
        CommonUtils.dispose(mRequestDisposable);
        mRequestDisposable = null;
    }
}
