/*
 * A Builder gathers optional settings, and build() applies them to a new GradientDrawable on each
 * call. The shape is set first, then the fill, then the corners converted from dp to pixels with
 * CommonUtils.dip2px. The builder keeps its settings, so it can build again.
 */
package com.elviren.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.elviren.utils.CommonUtils;

/**
 * Builds shape backgrounds in code: a solid or left-to-right gradient fill with rounded corners
 * (radii in dp, from an {@link IRadiusStyle}).
 */
public final class DrawableCreator {

    /**
     * Ties each shape to its GradientDrawable constant, which build() reads through mValue.
     */
    public enum Shape {
        Rectangle(GradientDrawable.RECTANGLE);

        private final int mValue;

        Shape(int value) {
            mValue = value;
        }
    }

    private DrawableCreator() {

    }

    public static class Builder {
        private IRadiusStyle mCornersStyle;
        /**
         * Boxed so that null can mean no solid colour was set, rather than 0 being taken as a
         * colour.
         */
        private Integer mSolidColor;
        private int[] mGradientColors;
        private Shape mShape = Shape.Rectangle;

        public Builder setCornersStyle(IRadiusStyle cornersStyle) {
            mCornersStyle = cornersStyle;
            return this;
        }

        public Builder setSolidColor(int color) {
            mSolidColor = color;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            mGradientColors = new int[]{startColor, endColor};
            return this;
        }

        public Builder setShape(Shape shape) {
            mShape = shape;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(mShape.mValue);
            // A gradient wins over a solid colour when both are set. With neither set, build()
            // sets no fill.
            if (mGradientColors != null) {
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                drawable.setColors(mGradientColors);
            } else if (mSolidColor != null) {
                drawable.setColor(mSolidColor);
            }
            if (mCornersStyle != null) {
                // A positive uniform radius wins over the four corner radii. A radius of 0 or less
                // falls back to the per-corner values.
                if (mCornersStyle.getRadius() > 0) {
                    drawable.setCornerRadius(CommonUtils.dip2px(mCornersStyle.getRadius()));
                } else {
                    float tl = CommonUtils.dip2px(mCornersStyle.getTopLeftRadius());
                    float tr = CommonUtils.dip2px(mCornersStyle.getTopRightRadius());
                    float br = CommonUtils.dip2px(mCornersStyle.getBottomRightRadius());
                    float bl = CommonUtils.dip2px(mCornersStyle.getBottomLeftRadius());
                    // setCornerRadii takes an x and y radius per corner, clockwise from top-left,
                    // so each value appears twice. A top-left radius alone gives {tl, tl, 0, 0, 0,
                    // 0, 0, 0}.
                    drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
                }
            }
            return drawable;
        }
    }
}
