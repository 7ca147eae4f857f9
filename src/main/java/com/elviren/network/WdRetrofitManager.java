package com.elviren.network;

import com.dravoza.elviren.R;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import retrofit2.Retrofit;

/**
 * The old API's Retrofit, at the base_url setting; built once, on the first getInstance().
 */
public final class WdRetrofitManager {

    private static final Supplier<Retrofit> sRetrofitSupplier =
            Suppliers.memoize(() -> WdRetrofits.create(R.string.base_url));

    private WdRetrofitManager() {

    }

    public static Retrofit getInstance() {
        return sRetrofitSupplier.get();
    }
}
