package com.elviren.bean;

import java.io.Serializable;

/**
 * home recommend tag bean
 */
public class HomeRecommendTag implements Serializable {
    /**
     * Changing this id breaks reading instances serialized with the old id.
     */
    private static final long serialVersionUID = -8467595988763650966L;

    // tag title
    public String mTitle;

    // tag color
    public String mTagColor;
}
