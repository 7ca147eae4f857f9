/*
 * Shared Android helpers for dp/px/sp conversion, resource lookup, color parsing, Rx disposal and
 * response checks. Everything that reads resources goes through AppEnv.getAppContext(), so
 * AppEnv.init must have run first, or these calls throw NullPointerException.
 */
package com.elviren.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.elviren.bean.WdResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class CommonUtils {
    private CommonUtils() {
    }

    // 忽略所有错误
    public static final Consumer<Throwable> ERROR_CONSUMER = new Consumer<Throwable>() {
        // The body is empty, so passing this as an onError handler consumes the throwable without
        // logging or rethrowing it.
        @Override
        public void accept(Throwable throwable) throws Exception {
        }
    };

    public static boolean isActivityAvailable(Activity activity) {
        // True only when the activity is non-null and not finishing.
        return activity != null &&!activity.isFinishing();
    }

    /**
     * 按照屏幕密度把dp转成px
     *
     * @param dpValue dp表示的尺寸
     * @return 对应的像素值
     */
    public static int dip2px(float dpValue) {
        final float scale = AppEnv.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds half up for positive input; for example, 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 按照屏幕密度把px转成dp
     *
     * @param pxValue px表示的尺寸
     * @return 对应的dp值
     */
    public static int px2dip(float pxValue) {
        final float scale = AppEnv.getAppContext().getResources().getDisplayMetrics().density;
        // Same rounding the other way; for example, 100px at density 3 gives 33.33 + 0.5 = 33.83,
        // truncated to 33dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        // scaledDensity also includes the user's font-size setting, so the same sp value can give
        // different pixels on the same device.
        final float scale = AppEnv.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int dimen(@DimenRes int res) {
        // getDimensionPixelOffset truncates the dimension to an int instead of rounding it.
        return AppEnv.getAppContext().getResources().getDimensionPixelOffset(res);
    }

    public static String string(@StringRes int res) {
        return AppEnv.getAppContext().getResources().getString(res);
    }

    public static String string(@StringRes int res, int args) {
        // The int is passed as the single format argument of the string resource.
        return AppEnv.getAppContext().getResources().getString(res, args);
    }

    public static String string(@StringRes int res, String args) {
        return AppEnv.getAppContext().getResources().getString(res, args);
    }

    public static int color(@ColorRes int res) {
        return ContextCompat.getColor(AppEnv.getAppContext(), res);
    }

    public static Drawable drawable(@DrawableRes int res) {
        return ContextCompat.getDrawable(AppEnv.getAppContext(), res);
    }

    public static int paresColorSafely(String color, @ColorInt int defaultColor) {
        // Null or empty input skips parsing and returns the fallback.
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // parseColor throws on unknown formats; the catch below turns any such failure into
            // the fallback color.
            return Color.parseColor(color);
        } catch (Exception ignored) {
        }
        return defaultColor;
    }

    public static void dispose(@Nullable Disposable disposable) {
        // Null or already-disposed disposables are left alone, so calling this twice is harmless.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }

    public static boolean isResponseValid(WdResponse<?> response) {
        // A response code of 0 counts as valid; a null response throws NullPointerException here.
        return response.mResponseCode == 0;
    }
}
