/*
 * Static Android view helpers: showing and hiding the soft keyboard, checking requested landscape
 * orientation, a no-title transparent-status-bar window setup and enlarging a view's touch area
 * through its parent's TouchDelegate.
 */
package com.elviren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public class ViewUtils {
    public static void showSoftInput(Context context, View view, boolean delayed) {
        // true waits 500 ms before showing the keyboard; false shows it at once.
        showSoftInput(context, view, delayed ? 500 : 0);
    }

    public static void showSoftInput(Context context, View view, int delay) {
        if (context == null) {
            return;
        }
        // A positive delay re-posts this method with delay 0, so the later run takes the else
        // branch; view must not be null here.
        if (delay > 0) {
            view.postDelayed(() -> showSoftInput(context, view, 0), delay);
        } else {
            try {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard as an implicit request, not a forced one.
                inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            View focusView = activity.getCurrentFocus();
            // With no focused view there is no window token, so nothing is hidden.
            if (focusView != null) {
                InputMethodManager inputManager =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager
                        .hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideSoftInput(Context context, IBinder token) {
        if (token == null) {
            return;
        }
        try {
            InputMethodManager inputManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(token, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isLandscape(Activity activity) {
        if (activity != null) {
            // Reads the requested orientation, not the current one, so sensor or unspecified
            // requests return false even when the screen is wide.
            final int orientation = activity.getRequestedOrientation();
            return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        return false;
    }

    public static void enterImmersive(AppCompatActivity activity) {
        // Window features must be requested before the content view is set.
        activity.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    //(将有效的点击区域变大)
    public static void expandClickArea(final View view, final int padding) {
        expandClickArea(view, padding, padding, padding, padding);
    }

    public static void expandClickArea(final View view, int ypadding, int xpadding) {
        // Note the order: ypadding comes first, and xpadding is applied to left and right.
        expandClickArea(view, xpadding, ypadding, xpadding, ypadding);
    }

    public static void expandClickArea(final View view,
                                       final int left, final int top, final int right, final int bottom) {
        // Posted so the hit rect is read after layout has given the view its bounds.
        view.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            // Each side takes dp values converted to pixels, so padding 10 widens every side by
            // dip2px(10).
            bounds.left -= CommonUtils.dip2px(left);
            bounds.top -= CommonUtils.dip2px(top);
            bounds.right += CommonUtils.dip2px(right);
            bounds.bottom += CommonUtils.dip2px(bottom);
            TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
            ((View) view.getParent()).setTouchDelegate(touchDelegate);
        });
    }
}
