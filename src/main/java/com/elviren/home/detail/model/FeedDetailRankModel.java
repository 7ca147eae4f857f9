/*
 * Holds one leaderboard entry for a video, with Gson filling each field from the JSON key of the
 * same name. The rank shown on screen comes from the entry's list position, not from index.
 */
package com.elviren.home.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedDetailRankModel implements Serializable {

    private static final long serialVersionUID = -2096518721238549614L;

    @SerializedName("index")
    public int index;
    @SerializedName("userId")
    public String userId;
    @SerializedName("videoId")
    public String videoId;

    @SerializedName("nickName")
    public String nickName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("danceScore")
    public float danceScore;

}
