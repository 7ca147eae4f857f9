/*
 * Serves the recommended video feed to the Paging library in pages of 8, sending each request as a
 * JSON body and turning the reply into page callbacks. loadInitial fetches page 0 and, when the
 * server reports more, hands back 1 as the next key. loadAfter then requests the key it is given
 * and moves it on by one. Both publish LOADING, LOADED or FAILED on the LiveData fields, so
 * observers can tell a first load from later pages. One Disposable field holds whichever request
 * was started last.
 */
package com.elviren.dance.result.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.elviren.bean.VideoFeed;
import com.elviren.dance.result.network.DanceResultApi;
import com.elviren.network.NetworkState;
import com.elviren.utils.CollectionUtils;
import com.elviren.utils.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RecommendPagedSource extends PageKeyedDataSource<Integer, VideoFeed> {

    /**
     * Tracks only the first page, so a UI can tell a full refresh apart from paging further.
     */
    public final MutableLiveData<NetworkState> mInitialLoad = new MutableLiveData<>();
    /**
     * Tracks every load, the first one and later ones alike.
     */
    public final MutableLiveData<NetworkState> mNetworkState = new MutableLiveData<>();

    /**
     * Subscription of the most recent request; it is disposed only when a new initial load begins.
     */
    private Disposable mRequestDisposable;

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, VideoFeed> callback) {
        // Drops any request still running before a fresh first page is fetched.
        disposeRequestIfNeed();
        mInitialLoad.postValue(NetworkState.LOADING);
        mNetworkState.postValue(NetworkState.LOADING);
        Map<String, Object> paramsMap = new HashMap<>();
        // The first page is numbered 0, so the first key loadAfter receives is 1.
        paramsMap.put("pageNum", 0);
        paramsMap.put("pageSize", 8);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(paramsMap).toString());
        mRequestDisposable = DanceResultApi.get().requestRecommendList(requestBody)
                .subscribe(data -> {
                    // An error code or an empty list both count as failure, and in that case the
                    // callback is not invoked.
                    if (data.mResponseCode == 0 && !CollectionUtils.isEmpty(data.mData)) {
                        // There is no previous key because pages are never loaded before the first
                        // one; a null next key tells Paging the list ends here.
                        callback.onResult(data.mData, null, (data.mHasMore ? 1 : null));
                        mInitialLoad.postValue(NetworkState.LOADED);
                        mNetworkState.postValue(NetworkState.LOADED);
                    } else {
                        mInitialLoad.postValue(NetworkState.FAILED);
                        mNetworkState.postValue(NetworkState.FAILED);
                    }
                }, e -> {
                    // Network or parsing errors land here and mark both states failed.
                    mInitialLoad.postValue(NetworkState.FAILED);
                    mNetworkState.postValue(NetworkState.FAILED);
                });
    }

    /**
     * Left empty: pages are only appended after the initial one.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, VideoFeed> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, VideoFeed> callback) {
        mNetworkState.postValue(NetworkState.LOADING);
        Map<String, Object> paramsMap = new HashMap<>();
        // Key handed back by the previous result, e.g. 1 after the first page, then 2, 3 and so
        // on.
        paramsMap.put("pageNum", params.key);
        paramsMap.put("pageSize", 8);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(paramsMap).toString());
        mRequestDisposable = DanceResultApi.get().requestRecommendList(requestBody)
                .subscribe(data -> {
                    if (data.mResponseCode == 0 && !CollectionUtils.isEmpty(data.mData)) {
                        // The next key is the current one plus one, e.g. key 2 yields 3, or null
                        // when the server reports no more.
                        callback.onResult(data.mData, (data.mHasMore ? params.key + 1 : null));
                        mNetworkState.postValue(NetworkState.LOADED);
                    } else {
                        mNetworkState.postValue(NetworkState.FAILED);
                    }
                }, e -> mNetworkState.postValue(NetworkState.FAILED));
    }

    /**
     * Passes the stored subscription to CommonUtils.dispose and clears the field.
     */
    private void disposeRequestIfNeed() {
        CommonUtils.dispose(mRequestDisposable);
        mRequestDisposable = null;
    }
}
