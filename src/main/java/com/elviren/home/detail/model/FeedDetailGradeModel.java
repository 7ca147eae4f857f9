/*
 * Holds one of the user's own scores for a video, with Gson filling each field from the JSON key
 * of the same name. FeedDetailGradeViewHolder shows the index plus one, the rounded score and the
 * time text.
 */
package com.elviren.home.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedDetailGradeModel implements Serializable {

    private static final long serialVersionUID = -2096518721238549614L;

    @SerializedName("index")
    public int index;

    @SerializedName("danceScore")
    public float danceScore;
    @SerializedName("lastModifyTime")
    public String lastModifyTime;

    @SerializedName("userId")
    public String userId;
    @SerializedName("videoId")
    public String videoId;

}
