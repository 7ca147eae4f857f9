/*
 * Gson-mapped response carrying a video's id and name plus its key frames. Each field is filled
 * from the JSON key in its annotation, and a key missing from the payload leaves that field null.
 */
package com.dravoza.elviren.model;

import com.google.gson.annotations.SerializedName;
import com.elviren.model.KeyFrame;

import java.io.Serializable;
import java.util.List;

public class KeyFramesResponse implements Serializable {
    private static final long serialVersionUID = 91336092233617198L;

    @SerializedName("video_id")
    public String mVideoId;

    @SerializedName("video_name")
    public String mVideoName;

    @SerializedName("key_frame")
    public List<KeyFrame> mKeyFrames;

}
