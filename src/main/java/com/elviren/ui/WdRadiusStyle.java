/*
 * Fixed corner-radius presets, each holding a uniform radius and four per-corner radii that the
 * getters return unchanged. The enum has two kinds of entries: the R-style ones and FULL set only
 * the uniform radius and leave every corner at zero, while FULL_LEFT, FULL_RIGHT and the
 * TL/TR/BL/BR entries set only corners and leave the uniform radius at zero.
 */
package com.elviren.ui;

public enum WdRadiusStyle implements IRadiusStyle {
    NULL(0, 0, 0, 0, 0),
    /**
     * Uses the large value 200 so it exceeds the other presets, as FULL_LEFT and FULL_RIGHT do
     * with 300 on their two corners.
     */
    FULL(200, 0, 0, 0, 0),
    R2(2, 0, 0, 0, 0),
    R4(4, 0, 0, 0, 0),
    R6(6, 0, 0, 0, 0),
    R8(8, 0, 0, 0, 0),
    R12(12, 0, 0, 0, 0),
    R14(14, 0, 0, 0, 0),
    R16(16, 0, 0, 0, 0),
    FULL_LEFT(0, 300, 0, 300, 0),
    FULL_RIGHT(0, 0, 300, 0, 300),
    BL4_BR4(0, 0, 0, 4, 4),
    TL8_TR8(0, 8, 8, 0, 0),
    TL8_BR6(0, 8, 0, 0, 6),
    BL8_BR8(0, 0, 0, 8, 8),
    TL16_TR16(0, 16, 16, 0, 0),
    TL16_BL16(0, 16, 0, 16, 0),
    TL12_TR12(0, 12, 12, 0, 0);

    private final float radius;
    private final float topLeftRadius;
    private final float topRightRadius;
    private final float bottomLeftRadius;
    private final float bottomRightRadius;

    /**
     * Argument order is uniform, top-left, top-right, bottom-left, bottom-right, so TL8_BR6 passes
     * 8 in the second slot and 6 in the last.
     */
    WdRadiusStyle(float radius, float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        this.radius = radius;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    @Override
    public float getTopLeftRadius() {
        return topLeftRadius;
    }

    @Override
    public float getTopRightRadius() {
        return topRightRadius;
    }

    @Override
    public float getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    @Override
    public float getBottomRightRadius() {
        return bottomRightRadius;
    }
}
