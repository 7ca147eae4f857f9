/*
 * Retrofit form-POST endpoint for a paged video search, whose implementation is created once from
 * WdRetrofitManager2 on the first get() call and reused after that.
 */
package com.elviren.search.network;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.elviren.bean.PageResponse;
import com.elviren.bean.VideoFeed;
import com.elviren.network.WdRetrofitManager2;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchApiService {

  /**
   * Suppliers.memoize defers create() until the first get() and then returns that same proxy on
   * every later call.
   */
  Supplier<SearchApiService> sApiSupplier =
      Suppliers.memoize(() -> WdRetrofitManager2.getInstance().create(SearchApiService.class));

  @FormUrlEncoded
  @POST("/service/v1.0/video/search")
  Observable<PageResponse<VideoFeed>> requestSearchList(@Field("pageNum") int pageNum,
      @Field("pageSize") int pageSize, @Field("text") String keyword);

  static SearchApiService get() {
    return sApiSupplier.get();
  }
}
