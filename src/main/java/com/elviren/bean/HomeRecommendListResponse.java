/*
 * Gson-mapped response for the home recommendation list: status code, message, a more-pages flag
 * and VideoFeed items.
 */
package com.elviren.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Home recommend list response model
 */
public class HomeRecommendListResponse implements Serializable {
    /**
     * A fixed serial version keeps existing serialized forms compatible with this class.
     */
    private static final long serialVersionUID = -6905996558826441955L;

    // response code
    @SerializedName("code")
    public int mResponseCode;

    // message
    @SerializedName("msg")
    public String mMessage;

    // has more
    @SerializedName("hasMore")
    public boolean mHasMore;

    // data
    @SerializedName("data")
    public List<VideoFeed> mRecommendFeedList;

}
