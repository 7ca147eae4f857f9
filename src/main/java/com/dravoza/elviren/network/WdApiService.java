/*
 * Retrofit interface for the main backend, covering the home feed, phone and form login, username
 * check, registration and logout, each answered as an RxJava Observable. The shared instance is
 * built once, lazily, from WdRetrofitManager's Retrofit, and get() is the way to reach it. Request
 * bodies are raw OkHttp RequestBody values, so callers encode them before the call.
 */
package com.dravoza.elviren.network;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.dravoza.elviren.login.PhoneLoginResponse;
import com.dravoza.elviren.login.register.UserRegisterResponse;
import com.dravoza.elviren.login.register.ValidateUsernameResponse;
import com.dravoza.elviren.model.HomeListResponse;
import com.elviren.bean.WdResponse;
import com.elviren.network.WdRetrofitManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WdApiService {
    /**
     * Suppliers.memoize runs the lambda only on the first get() and hands back the same proxy
     * afterwards, including when several threads make that first call together.
     */
    Supplier<WdApiService> sApiSupplier = Suppliers.memoize(() -> WdRetrofitManager.getInstance().create(WdApiService.class));

    static WdApiService get() {
        return sApiSupplier.get();
    }

    /**
     * A null cursor is left out of the query string by Retrofit, so the first page can be asked
     * for without one.
     */
    @GET("/dance/get_video_test")
    Observable<HomeListResponse> getHomeList(@Query("userId") long userId,
                                             @Query("cursor") String cursor);

    /**
     * Calls typed WdResponse<PhoneLoginResponse> get the payload inside that wrapper, while
     * get_user_with_phone_number receives PhoneLoginResponse bare.
     */
    @POST("/authentication/one-click")
    Observable<WdResponse<PhoneLoginResponse>> get_phone_number(@Body RequestBody body);

    @POST("/user/get_user_info_with_phone_number")
    Observable<PhoneLoginResponse> get_user_with_phone_number(@Body RequestBody body);

    @POST("/authentication/form")
    Observable<WdResponse<PhoneLoginResponse>> loginForAppStore(@Body RequestBody body);

    @POST("/user/validate_username")
    Observable<ValidateUsernameResponse> validate_username(@Body RequestBody requestBody);

    @POST("/user/set_user_info_with_phone_number")
    Observable<UserRegisterResponse> register_new_user(@Body RequestBody requestBody);

    /**
     * Only completion or error matters here. The empty body arrives as a Response with no body.
     */
    @POST("/logout")
    Observable<Response<Void>> logout();
}
