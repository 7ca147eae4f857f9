/*
 * Loads the native yolov5 library and exposes a one-time native model setup plus a native detect
 * call that returns KeyPoint arrays. The first init call starts a background thread for the native
 * setup, and that thread then sets a shared flag to true on the UI thread. Callers get that flag
 * as an observable on the main thread, or an immediate true once it is set.
 */
package com.dravoza.elviren;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.elviren.utils.ObservableData;
import com.elviren.utils.Utils;

import io.reactivex.Observable;

public class SimplePose {

    static {
        System.loadLibrary("yolov5");
    }

    private static final ObservableData<Boolean> mHasInitObservable = new ObservableData<>(false);

    private static boolean mHasRequestInit = false;

    public static Observable<Boolean> init(AssetManager assetManager, boolean useGpu) {
        if (mHasInitObservable.getValue()){
            return Observable.just(true);
        }
        // Callers that arrive while loading is still pending skip this block and get the same flag
        // observable, so only one setup thread is started.
        if (!mHasRequestInit) {
            mHasRequestInit = true;
            new Thread(() -> {
                initNative(assetManager, useGpu);
                Utils.runOnUiThread(() -> {
                    mHasInitObservable.setValue(true);
                });
            }).start();
        }

        return mHasInitObservable.observeOnMain();
    }

    private static native void initNative(AssetManager mgr, boolean useGPU);

    public static native KeyPoint[] detect(Bitmap bitmap, int splitsChildren);
}
