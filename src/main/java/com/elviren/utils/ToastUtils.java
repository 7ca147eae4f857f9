/*
 * Shows a short-duration Toast with the given message through the supplied context.
 */
package com.elviren.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示工具类
 */
public class ToastUtils {
    public static void toast(Context context, String toastMessage) {
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
    }
}
