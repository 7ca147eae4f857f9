package com.elviren.network;

import com.dravoza.elviren.R;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import retrofit2.Retrofit;

/**
 * The config API's Retrofit, at the config_base_url setting; built once, on the first getInstance().
 */
public final class WdConfigRetrofitManager {

    private static final Supplier<Retrofit> sRetrofitSupplier =
            Suppliers.memoize(() -> WdRetrofits.create(R.string.config_base_url));

    private WdConfigRetrofitManager() {

    }

    public static Retrofit getInstance() {
        return sRetrofitSupplier.get();
    }
}
