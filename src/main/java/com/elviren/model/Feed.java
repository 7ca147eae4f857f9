package com.elviren.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A reference to one video by its id, as the detail route carries it.
 */
public class Feed implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("videoId")
    public String mVideoId;

    public Feed(String videoId) {
        mVideoId = videoId;
    }
}
