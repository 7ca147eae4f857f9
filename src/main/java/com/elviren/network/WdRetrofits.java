/*
 * create takes a string resource id and reads the base URL from the app context when it is called.
 * It then builds a fresh OkHttp client, converter and adapter chain for each Retrofit.
 * ObserveOnMainFactory wraps the RxJava2 factory so that only Observable return types gain the hop
 * to the main thread.
 */
package com.elviren.network;

import com.elviren.async.WdSchedulers;
import com.elviren.network.token.UserUniqueInfo;
import com.elviren.utils.AppEnv;
import com.elviren.utils.WdGsons;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of the three managers: Gson bodies, calls run on WdSchedulers.NETWORKING
 * and answer on the main thread, and each request carries the stored login token.
 */
final class WdRetrofits {

    private WdRetrofits() {

    }

    static Retrofit create(int baseUrlRes) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The token is read per request, not when the client is built, so a token
                    // stored later applies from the next call. A null token is sent as an empty
                    // header value.
                    String token = UserUniqueInfo.getInstance().getToken();
                    return chain.proceed(chain.request().newBuilder()
                            .header(UserUniqueInfo.TOKEN, token == null ? "" : token)
                            .build());
                })
                .build();
        // Retrofit rejects a base URL that does not end in '/'. Endpoint paths that start with
        // '/', such as /service/..., resolve against the host root.
        return new Retrofit.Builder()
                .baseUrl(AppEnv.getAppContext().getString(baseUrlRes))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(WdGsons.get()))
                .addCallAdapterFactory(new ObserveOnMainFactory(
                        RxJava2CallAdapterFactory.createWithScheduler(WdSchedulers.NETWORKING)))
                .build();
    }

    /**
     * Hands every Observable call of the wrapped factory's on to the main thread.
     */
    private static final class ObserveOnMainFactory extends CallAdapter.Factory {
        private final CallAdapter.Factory mWrapped;

        ObserveOnMainFactory(CallAdapter.Factory wrapped) {
            mWrapped = wrapped;
        }

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Object> adapter =
                    (CallAdapter<Object, Object>) mWrapped.get(returnType, annotations, retrofit);
            // A null adapter tells Retrofit that this factory cannot handle the type, so Retrofit
            // tries the next one. Return types other than Observable get no observeOn.
            if (adapter == null || getRawType(returnType) != Observable.class) {
                return adapter;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // observeOn is applied on top of the wrapped adapter's result, so the request
                    // runs on NETWORKING while onNext, onError and onComplete arrive on MAIN.
                    return ((Observable<?>) adapter.adapt(call)).observeOn(WdSchedulers.MAIN);
                }
            };
        }
    }
}
