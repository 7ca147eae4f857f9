/*
 * Holds one hot-search suggestion, read from JSON by Gson through the searchWord and isHot keys,
 * and kept Serializable.
 */
package com.elviren.search.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchRecommendItem implements Serializable {

    private static final long serialVersionUID = 5748717101375775850L;

    @SerializedName("searchWord")
    public String mSearchWord;

    @SerializedName("isHot")
    public boolean mIsHot;
}
