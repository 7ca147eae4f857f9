/*
 * Loads a server video list page by page, keyed by page number from 0 with 8 items per page. A
 * subclass only supplies the request call. Each load posts LOADING, then LOADED or FAILED, to two
 * LiveData fields. At most one request is kept: starting a load disposes the previous one. Paging
 * runs forward only, since loadBefore does nothing.
 */
package com.dravoza.elviren.personal.activity.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.dravoza.elviren.personal.activity.bean.PersonalVideoFeed;
import com.dravoza.elviren.personal.activity.bean.PersonalVideoListResponse;
import com.elviren.network.NetworkState;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public abstract class VideoListDataSource extends PageKeyedDataSource<Integer, PersonalVideoFeed> {
  /**
   * Also receives the states of loadAfter, so an observer of this field sees LOADING for later
   * pages as well as the first.
   */
  public final MutableLiveData<NetworkState> mInitialLoad = new MutableLiveData<>();

  public final MutableLiveData<NetworkState> mNetworkState = new MutableLiveData<>();

  /**
   * The subscription of the latest request, so a new load can cancel the previous one.
   */
  protected Disposable mRequestDisposable;

  @Override
  public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, PersonalVideoFeed> callback) {
    // Cancels any pending request first, so an older response cannot post states after this load
    // begins.
    disposeRequestIfNeed();
    mInitialLoad.postValue(NetworkState.LOADING);
    mNetworkState.postValue(NetworkState.LOADING);

    int pageIndex = 0;
    // Fixed at 8, whatever size the paging config suggests in params.
    int pageSize = 8;

    Map<String, Object> map = new HashMap<>();
    map.put("pageNum", pageIndex);
    map.put("pageSize", pageSize);

    // Produces a JSON object with the keys pageNum and pageSize, for example pageNum 0 and
    // pageSize 8.
    String requestBody = new JSONObject(map).toString();
    mRequestDisposable = requestVideoList(RequestBody.create(MediaType.parse("application/json"), requestBody), response -> {
      if (response.mResponseCode == 0) {
        mInitialLoad.postValue(NetworkState.LOADED);
        mNetworkState.postValue(NetworkState.LOADED);
        // No previous key, since the list starts here; with hasMore the next key is 1, otherwise
        // null, after which paging asks for no more pages.
        callback.onResult(response.mVideoFeeds, null, response.mHasMore ? pageIndex + 1 : null);
      } else {
        mInitialLoad.postValue(NetworkState.FAILED);
        mNetworkState.postValue(NetworkState.FAILED);
      }
    }, throwable -> {
      mInitialLoad.postValue(NetworkState.FAILED);
      mNetworkState.postValue(NetworkState.FAILED);
    });
  }

  @Override
  public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, PersonalVideoFeed> callback) {
    // Do nothing
  }

  @Override
  public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, PersonalVideoFeed> callback) {
    disposeRequestIfNeed();

    mInitialLoad.postValue(NetworkState.LOADING);
    mNetworkState.postValue(NetworkState.LOADING);

    // The key returned by the previous load; for example, 1 after the first page.
    int pageIndex = params.key;
    int pageSize = 8;

    Map<String, Object> map = new HashMap<>();
    map.put("pageNum", pageIndex);
    map.put("pageSize", pageSize);

    String requestBody = new JSONObject(map).toString();
    mRequestDisposable = requestVideoList(RequestBody.create(MediaType.parse("application/json"), requestBody), response -> {
      if (response.mResponseCode == 0) {
        mInitialLoad.postValue(NetworkState.LOADED);
        mNetworkState.postValue(NetworkState.LOADED);
        // With page 1 and hasMore true, the next key is 2; null stops further loadAfter calls.
        callback.onResult(response.mVideoFeeds, response.mHasMore ? pageIndex + 1 : null);
      } else {
        mInitialLoad.postValue(NetworkState.FAILED);
        mNetworkState.postValue(NetworkState.FAILED);
      }
    }, throwable -> {
      mInitialLoad.postValue(NetworkState.FAILED);
      mNetworkState.postValue(NetworkState.FAILED);
    });
  }

  /**
   * Subclasses must subscribe with the given consumers and return that subscription, so it can be
   * disposed.
   */
  protected abstract Disposable requestVideoList(RequestBody body, Consumer<PersonalVideoListResponse> onNext, Consumer<Throwable> onError);

  /**
   * Does nothing when no request is stored; otherwise it disposes the request if still active and
   * forgets it.
   */
  private void disposeRequestIfNeed() {
    if (mRequestDisposable == null) {
      return;
    }
    if (!mRequestDisposable.isDisposed()) {
      mRequestDisposable.dispose();
    }
    mRequestDisposable = null;
  }
}
