package com.elviren.ui;

/**
 * @description: 圆角接口
 */
public interface IRadiusStyle {

    /**
     * 四个角的圆角半径
     */
    float getRadius();

    /**
     * 左上角的圆角半径
     */
    float getTopLeftRadius();

    /**
     * 右上角的圆角半径
     */
    float getTopRightRadius();

    /**
     * 左下角的圆角半径
     */
    float getBottomLeftRadius();

    /**
     * 右下角的圆角半径
     */
    float getBottomRightRadius();
}
