/*
 * Immutable, serializable set of dialog settings: a layout resource plus theme, cancelable flag,
 * width, height, gravity and window animation style. Instances can only be made through the
 * Builder. The Builder requires the layout up front and gives every other value a default. build
 * copies the Builder's current values, so later Builder changes do not reach a DialogParam that
 * has already been built.
 */
package com.elviren.widget.dialog;

import android.view.Gravity;
import android.view.ViewGroup;

import com.elviren.framework.R;

import java.io.Serializable;

public final class DialogParam implements Serializable {

    /**
     * Fixed so that serialized instances stay readable across builds for as long as the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 3106695733969371380L;
    private final int mTheme;
    private final int mLayout;
    private final boolean mCancelable;
    private final int mWidth;
    private final int mHeight;
    private final int mGravity;
    private final int mWindowAnimations;

    /**
     * Private so that the Builder is the only way to create an instance.
     */
    private DialogParam(Builder builder) {
        this.mTheme = builder.mTheme;
        this.mLayout = builder.mLayout;
        this.mCancelable = builder.mCancelable;
        this.mWidth = builder.mWidth;
        this.mHeight = builder.mHeight;
        this.mGravity = builder.mGravity;
        this.mWindowAnimations = builder.mWindowAnimations;
    }

    public int getTheme() {
        return mTheme;
    }

    public int getLayout() {
        return mLayout;
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getGravity() {
        return mGravity;
    }

    public int getWindowAnimations() {
        return mWindowAnimations;
    }

    public static final class Builder {

        /**
         * The one required value. It is inflated by BaseDialogFragment.onCreateView.
         */
        private final int mLayout;
        /**
         * Theme and window animations both default to the same style resource,
         * R.style.DefaultDialog.
         */
        private int mTheme = R.style.DefaultDialog;
        private boolean mCancelable = true;
        /**
         * By default the window is sized to its content. Values go straight into the window's
         * LayoutParams, so the LayoutParams constants or pixel sizes apply.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Gravity defaults to centering the dialog window.
         */
        private int mGravity = Gravity.CENTER;
        private int mWindowAnimations = R.style.DefaultDialog;

        public Builder(int layout) {
            this.mLayout = layout;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setTheme(int theme) {
            this.mTheme = theme;
            return this;
        }

        public Builder setWidth(int width) {
            this.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.mHeight = height;
            return this;
        }

        public Builder setWindowAnimations(int windowAnimations) {
            this.mWindowAnimations = windowAnimations;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }


        /**
         * Each call returns a new snapshot of the Builder's values, so one Builder can produce
         * several DialogParam objects.
         */
        public DialogParam build() {
            return new DialogParam(this);
        }
    }
}
