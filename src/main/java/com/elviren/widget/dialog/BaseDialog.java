/*
 * Extends the platform Dialog so that show, cancel and dismiss listeners are installed by writing
 * hand-built Message objects straight into Dialog's private fields through reflection. When any
 * reflective step fails, it falls back to the public setters, passing wrappers that hold the
 * listener weakly. The cancel and dismiss setters first read Dialog's private
 * mCancelAndDismissTaken field and refuse to replace the listener when that field holds a name.
 * Touch dispatch swallows NullPointerException. getDialogField and setDialogField are the shared
 * reflection helpers, and the three nested delegates are the fallback listeners.
 */
package com.elviren.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 一个尽最大可能不会crash的dialog？
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        // Runs before anything else, so a taken slot throws IllegalStateException even when the
        // listener passed is null.
        checkCancelAndDismissTaken();
        if (listener != null) {
            try {
                // The Message targets Dialog's private mListenersHandler and carries the listener
                // in obj, and it is written into mDismissMessage instead of going through the
                // public setter. On this path the Message holds the listener strongly.
                Message message = new Message();
                message.setTarget((Handler) getDialogField("mListenersHandler"));
                message.what = 0x43;  //DISMISS = 0x43
                message.obj = listener;
                setDialogField("mDismissMessage", message);
            } catch (Throwable e) {
                // Reached when any reflective step throws, such as a missing field or a failed
                // cast. The public setter then gets a delegate that holds the listener only
                // weakly.
                super.setOnDismissListener(new OnDismissListenerDelegate(listener));
            }
        } else {
            // Clearing goes straight through the public setter with no reflection.
            super.setOnDismissListener(null);
        }
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        checkCancelAndDismissTaken();
        if (listener != null) {
            try {
                // Built the same way as the dismiss message, but written into mCancelMessage.
                Message message = new Message();
                message.setTarget((Handler) getDialogField("mListenersHandler"));
                message.what = 0x44;  //CANCEL = 0x44
                message.obj = listener;
                setDialogField("mCancelMessage", message);
            } catch (Throwable e) {
                super.setOnCancelListener(new OnCancelListenerDelegate(listener));
            }
        } else {
            super.setOnCancelListener(null);
        }
    }

    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        // Unlike cancel and dismiss, no taken check runs before installing a show listener.
        if (listener != null) {
            try {
                Message message = new Message();
                message.setTarget((Handler) getDialogField("mListenersHandler"));
                message.what = 0x45;  //SHOW = 0x45
                message.obj = listener;
                // Written into mShowMessage, with the same fallback to a weak delegate if
                // reflection fails.
                setDialogField("mShowMessage", message);
            } catch (Throwable e) {
                super.setOnShowListener(new OnShowListenerDelegate(listener));
            }
        } else {
            super.setOnShowListener(null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A NullPointerException during normal dispatch is printed, and the event is reported as
        // consumed by returning true. Other exceptions still propagate.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Any failure to read the field, including the field not existing, counts as not taken. Only a
     * non-null String value causes the throw.
     */
    private void checkCancelAndDismissTaken() {
        String cancelAndDismissTaken = null;
        try {
            cancelAndDismissTaken = (String) getDialogField("mCancelAndDismissTaken");
        } catch (Throwable ignored) {
        }
        if (cancelAndDismissTaken != null) {
            throw new IllegalStateException("OnDismissListener is already taken by "
                    + cancelAndDismissTaken + " and can not be replaced.");
        }
    }

    /**
     * Looks the field up on android.app.Dialog itself rather than on this subclass, because
     * getDeclaredField does not search superclasses. An empty name returns null without any
     * reflection. Lookup and access errors propagate to the caller's catch.
     */
    private Object getDialogField(String fieldName) throws Throwable {
        if (TextUtils.isEmpty(fieldName)) {
            return null;
        }
        Field field = Dialog.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(this);
    }

    /**
     * Same lookup rule as getDialogField. An empty name makes this a no-op.
     */
    private void setDialogField(String fieldName, Object value) throws Throwable {
        if (TextUtils.isEmpty(fieldName)) {
            return;
        }
        Field field = Dialog.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(this, value);
    }

    /**
     * Fallback listener that keeps only a weak reference, so once the wrapped listener has been
     * garbage-collected, onShow does nothing.
     */
    private static class OnShowListenerDelegate implements OnShowListener {

        private final WeakReference<OnShowListener> mOnShowListener;

        public OnShowListenerDelegate(@NonNull OnShowListener listener) {
            mOnShowListener = new WeakReference<>(listener);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            OnShowListener listener = mOnShowListener.get();
            if (listener != null) {
                listener.onShow(dialog);
            }
        }
    }

    /**
     * Same weak-reference wrapping as the show delegate, applied to cancel callbacks.
     */
    private static class OnCancelListenerDelegate implements OnCancelListener {

        private final WeakReference<OnCancelListener> mOnCancelListener;

        public OnCancelListenerDelegate(@NonNull OnCancelListener listener) {
            mOnCancelListener = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            OnCancelListener listener = mOnCancelListener.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }

    /**
     * Same weak-reference wrapping, applied to dismiss callbacks.
     */
    private static class OnDismissListenerDelegate implements OnDismissListener {

        private final WeakReference<OnDismissListener> mOnDismissListener;

        public OnDismissListenerDelegate(@NonNull OnDismissListener listener) {
            mOnDismissListener = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            OnDismissListener listener = mOnDismissListener.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }
}
