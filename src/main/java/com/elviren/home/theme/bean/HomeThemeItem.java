package com.elviren.home.theme.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of a theme block.
 */
public class HomeThemeItem implements Serializable {
    private static final long serialVersionUID = -1862251948930417655L;

    // cover image url
    @SerializedName("coverUrl")
    public String mCoverUrl;

    // item title
    @SerializedName("title")
    public String mTitle;

    // video id opened on click
    @SerializedName("videoId")
    public String mVideoId;

    // how many times the video was danced
    @SerializedName("danceCount")
    public long mDanceCount;
}
