package com.elviren.network;

import com.dravoza.elviren.R;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import retrofit2.Retrofit;

/**
 * The main API's Retrofit, at the base_url_2 setting; built once, on the first getInstance().
 */
public final class WdRetrofitManager2 {

    private static final Supplier<Retrofit> sRetrofitSupplier =
            Suppliers.memoize(() -> WdRetrofits.create(R.string.base_url_2));

    private WdRetrofitManager2() {

    }

    public static Retrofit getInstance() {
        return sRetrofitSupplier.get();
    }
}
