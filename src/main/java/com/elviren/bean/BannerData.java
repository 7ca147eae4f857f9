package com.elviren.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * video banner data class
 **/
public class BannerData implements Serializable {

    /**
     * Changing this id makes instances serialized with the old id fail to deserialize.
     */
    private static final long serialVersionUID = -7427755106629587359L;

    // image url
    @SerializedName("imgUrl")
    public String imgUrl;

    // landing url
    @SerializedName("landingUrl")
    public String landingUrl;

    // landing type
    @SerializedName("landingType")
    public String landingType;

    // video id
    @SerializedName("videoId")
    public String videoId;

    // category id
    @SerializedName("categoryId")
    public String categoryId;
}
