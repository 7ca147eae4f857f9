/*
 * Declares the Retrofit endpoints of the home tab: paged video lists, dance category theme blocks,
 * banners per placement, and adding a follow or like relation. The placement constants are the
 * values sent as placementType. The static get returns one lazily built implementation that every
 * caller shares.
 */
package com.elviren.home.network;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.elviren.bean.BannerData;
import com.elviren.bean.HomeRecommendListResponse;
import com.elviren.bean.PageResponse;
import com.elviren.bean.VideoFeed;
import com.elviren.bean.WdResponse;
import com.elviren.home.theme.bean.HomeThemeBlock;
import com.elviren.network.WdRetrofitManager2;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeApiService {

    /**
     * 热门推荐
     */
    @GET("/service/v1.0/video/list")
    Observable<PageResponse<VideoFeed>> requestRecommendList(@Query("pageNum") int nextPage, @Query("pageSize") int pageSize);

    /**
     * Same path and query parameters as requestRecommendList, but parsed into
     * HomeRecommendListResponse. The data source reads that type's response code, feed list and
     * has-more flag directly.
     */
    @GET("/service/v1.0/video/list")
    Observable<HomeRecommendListResponse> requestWorkFragmentList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 舞种页
     */
    @GET("/service/v1.0/video/theme-category")
    Observable<WdResponse<List<HomeThemeBlock>>> requestThemeList(@Query("pageSize") int pageSize);


    //舞种列表页
    public static final String PLACEMENT_CATEGORY_PAGE = "PLACEMENT_CATAGORY_PAGE";
    //个人中心
    public static final String PLACEMENT_PERSON_CENTER = "PLACEMENT_PERSON_CENTER";
    //首页推荐栏目
    public static final String PLACEMENT_THEME_SECTOR = "PLACEMENT_THEME_SECTOR";

    /**
     * 获取 banner 信息
     * PLACEMENT_CATEGORY_PAGE 舞种列表页(就推荐页的顶部)
     * PLACEMENT_PERSON_CENTER 个人中心页
     */
    @GET("/service/v1.0/banner/get")
    Observable<WdResponse<List<BannerData>>> requestBanner(@Query("placementType") String placementType);

    /**
     * 添加关注/点赞
     */
    @POST("/service/v1.0/relation/add")
    Observable<WdResponse<String>> requestAddRelation(@Body RequestBody body);




    /**
     * Built on the first get call rather than when the interface loads, then reused. The recommend
     * fragment reaches both the banner endpoint and its page requests through this instance.
     */
    Supplier<HomeApiService> sApiSupplier = Suppliers.memoize(() ->
            WdRetrofitManager2.getInstance().create(HomeApiService.class));

    static HomeApiService get(){
        return sApiSupplier.get();
    }

}
