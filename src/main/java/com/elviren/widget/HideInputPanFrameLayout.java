/*
 * A FrameLayout that hides the soft keyboard when a touch goes down anywhere inside it, before the
 * touch is handled as usual. The activity is looked up from the view's context. When no activity
 * is found, the keyboard is left alone.
 */
package com.elviren.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.elviren.utils.ActivityUtils;
import com.elviren.utils.ViewUtils;

//按下时隐藏键盘
public class HideInputPanFrameLayout extends FrameLayout {
    public HideInputPanFrameLayout(Context context) {
        super(context);
    }

    public HideInputPanFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideInputPanFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Acts only on ACTION_DOWN, so a gesture hides the keyboard once, not on every move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Activity activity = ActivityUtils.getActivityFromContext(getContext());
            if (activity != null) {
                ViewUtils.hideSoftInput(activity);
            }
        }
        // Always passes the event on, so children still receive the touch.
        return super.dispatchTouchEvent(event);
    }
}
