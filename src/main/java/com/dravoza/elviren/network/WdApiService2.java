/*
 * Second Retrofit interface, bound to WdRetrofitManager2's Retrofit rather than the one
 * WdApiService uses, for the profile update and video-detail lookup under /service/v1.0. As with
 * WdApiService, the proxy is created on the first get() through a memoized supplier and reused
 * after that.
 */
package com.dravoza.elviren.network;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.dravoza.elviren.model.UpdateUserInfoResponse;
import com.elviren.bean.VideoFeed;
import com.elviren.bean.WdResponse;
import com.elviren.network.WdRetrofitManager2;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WdApiService2 {
    Supplier<WdApiService2> sApiSupplier = Suppliers.memoize(() -> WdRetrofitManager2.getInstance().create(WdApiService2.class));

    static WdApiService2 get() {
        return sApiSupplier.get();
    }

    @POST("/service/v1.0/user/update-myself")
    Observable<UpdateUserInfoResponse> updateUserInfo(@Body RequestBody body);

    @GET("/service/v1.0/video/get")
    Observable<WdResponse<VideoFeed>> getVideoDetail(@Query("videoId") String videoId);
}
