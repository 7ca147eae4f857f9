/*
 * Declares the Retrofit endpoints for a feed's detail page: one video fetched by id, plus posted
 * request bodies for the follow score and follow rank lists. Callers go through the static get,
 * which has WdRetrofitManager2 build the implementation on first use and then returns that same
 * instance.
 */
package com.elviren.home.network;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.elviren.bean.PageResponse;
import com.elviren.bean.VideoFeed;
import com.elviren.bean.WdResponse;
import com.elviren.home.bean.DanceGradeResponse;
import com.elviren.home.detail.model.FeedDetailGradeModel;
import com.elviren.home.detail.model.FeedDetailRankModel;
import com.elviren.network.WdRetrofitManager2;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FeedDetailApiService {

    @GET("/service/v1.0/video/get")
    Observable<WdResponse<VideoFeed>> requestVideoDetail(@Query("videoId") String videoId);

    @POST("/service/v1.0/relation/follow-score")
    Observable<DanceGradeResponse<FeedDetailGradeModel>> requestGradeList(@Body RequestBody body);

    @POST("/service/v1.0/relation/follow-rank")
    Observable<PageResponse<FeedDetailRankModel>> requestRankList(@Body RequestBody body);

    /**
     * Guava's memoize runs the lambda at most once, so create is not repeated on each get;
     * interface fields are implicitly static and final.
     */
    Supplier<FeedDetailApiService> sApiSupplier = Suppliers.memoize(() ->
            WdRetrofitManager2.getInstance().create(FeedDetailApiService.class));

    static FeedDetailApiService get(){
        return sApiSupplier.get();
    }


}
