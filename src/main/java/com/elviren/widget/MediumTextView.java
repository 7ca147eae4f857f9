/*
 * A TextView that sets the sans-serif-medium font family on itself when it is built. Every
 * constructor chains to the three-argument one, so the font is applied however the view is
 * created.
 */
package com.elviren.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elviren.utils.TextUtils;

public class MediumTextView extends AppCompatTextView {
    public MediumTextView(Context context) {
        this(context, null);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypeFace();
    }

    private void initTypeFace() {
        TextUtils.setFontFamily(this, "sans-serif-medium");
    }
}
