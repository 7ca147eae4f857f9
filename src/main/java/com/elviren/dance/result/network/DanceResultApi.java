/*
 * Retrofit interface for the recommend list endpoint, created lazily, once, from the shared
 * Retrofit manager. Callers send a JSON body and get an Observable of one PageResponse of
 * VideoFeed.
 */
package com.elviren.dance.result.network;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.elviren.bean.PageResponse;
import com.elviren.bean.VideoFeed;
import com.elviren.network.WdRetrofitManager2;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DanceResultApi {

    /**
     * Suppliers.memoize builds the implementation on the first get and returns that same instance
     * afterwards.
     */
    Supplier<DanceResultApi> sApiSupplier = Suppliers.memoize(() -> WdRetrofitManager2.getInstance().create(DanceResultApi.class));

    static DanceResultApi get() {
        return sApiSupplier.get();
    }

    @POST("/service/v1.0/video/list")
    Observable<PageResponse<VideoFeed>> requestRecommendList(@Body RequestBody body);
}
