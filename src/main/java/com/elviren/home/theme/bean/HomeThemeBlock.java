package com.elviren.home.theme.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One titled block of the theme page, holding its items in display order.
 */
public class HomeThemeBlock implements Serializable {
    private static final long serialVersionUID = 4419635370513386224L;

    // block title
    @SerializedName("blockTitle")
    public String mBlockTitle;

    // items of the block, may be empty
    @SerializedName("homeCategoryItems")
    public List<HomeThemeItem> mHomeCategoryItems;
}
