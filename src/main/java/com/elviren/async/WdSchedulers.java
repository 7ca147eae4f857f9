/*
 * Shared RxJava schedulers: MAIN runs work on the Android main thread, NETWORKING on a four-thread
 * pool.
 */
package com.elviren.async;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public class WdSchedulers {

    public static final Scheduler MAIN = AndroidSchedulers.mainThread();
    public static final Scheduler NETWORKING = Schedulers.from(Executors.newFixedThreadPool(4));
}
