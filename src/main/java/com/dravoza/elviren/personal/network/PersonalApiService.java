/*
 * Declares the endpoints that return one user's liked, watched and danced videos as a Retrofit
 * service. The static get() hands out one shared implementation, which WdRetrofitManager2's
 * Retrofit creates on the first call.
 */
package com.dravoza.elviren.personal.network;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.dravoza.elviren.personal.activity.bean.PersonalVideoListResponse;
import com.elviren.network.WdRetrofitManager2;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The token user's video lists, paged by a JSON {pageNum, pageSize} body.
 */
public interface PersonalApiService {

    @POST("/service/v1.0/video/liked")
    Observable<PersonalVideoListResponse> requestLikedVideo(@Body RequestBody body);

    @POST("/service/v1.0/video/watched")
    Observable<PersonalVideoListResponse> requestWatchedVideo(@Body RequestBody body);

    @POST("/service/v1.0/video/danced")
    Observable<PersonalVideoListResponse> requestDancedVideo(@Body RequestBody body);

    /**
     * Interface fields are implicitly public static final. Guava's memoize runs create once, on
     * the first get(), and every later call returns that same proxy.
     */
    Supplier<PersonalApiService> sApiSupplier = Suppliers.memoize(() ->
            WdRetrofitManager2.getInstance().create(PersonalApiService.class));

    static PersonalApiService get() {
        return sApiSupplier.get();
    }
}
