/*
 * Retrofit endpoint for the list of recommended search words, built through
 * WdConfigRetrofitManager rather than the search client, and created once lazily by get().
 */
package com.elviren.search.network;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.elviren.bean.WdResponse;
import com.elviren.network.WdConfigRetrofitManager;
import com.elviren.search.bean.SearchRecommendItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchConfigApiService {

  /**
   * The memoized supplier builds the service on the first get() only, so every caller shares one
   * proxy.
   */
  Supplier<SearchConfigApiService> sApiSupplier =
      Suppliers.memoize(() -> WdConfigRetrofitManager.getInstance().create(SearchConfigApiService.class));

  /**
   * The form field named nonsense is always sent, with whatever int the caller passes.
   */
  @FormUrlEncoded
  @POST("/service/v1.0/recommend-word/list")
  Observable<WdResponse<List<SearchRecommendItem>>> requestHotSearchKeyWords(@Field("nonsense") int nonsense);

  static SearchConfigApiService get() {
    return sApiSupplier.get();
  }
}
