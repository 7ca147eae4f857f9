package com.elviren.bean;

import com.google.gson.annotations.SerializedName;
import com.elviren.model.KeyFrame;

import java.io.Serializable;
import java.util.List;

/**
 * video home bean
 */
public class VideoFeed implements Serializable {
    /**
     * SerializedName keys must match the JSON exactly as spelled, so mCreateTime reads
     * "lastModifieTime". Fields without the annotation, such as mDanceAmount, are matched by Gson
     * under their own field names. Changing this id breaks reading older serialized instances.
     */
    private static final long serialVersionUID = -5310599783316791098L;

    // video id
    @SerializedName("videoId")
    public String mVideoId;

    // video name
    @SerializedName("videoName")
    public String mVideoName;

    // video description
    @SerializedName("videoDesc")
    public String mVideoDesc;

    // video level
    @SerializedName("videoLevel")
    public String mVideoLevel;

    // video level color
    @SerializedName("videoLevelColor")
    public String mVideoLevelColor;

    // video level cn name
    @SerializedName("videoLevelCnName")
    public String mVideoLevelCnName;

    // video category id
    @SerializedName("videoCategoryList")
    public List<String> mVideoCategoryList;

    // video category cn name
    @SerializedName("videoCatagoryCnName")
    public String mVideoCategoryCnName;

    // video category color
    @SerializedName("videoCatagoryColor")
    public String mVideoCategoryColor;

    // like count
    @SerializedName("likeCount")
    public long mLikeCount;

    // favorite count
    @SerializedName("favoriteCount")
    public long mFavoriteCount;

    // dance follow count
    @SerializedName("followDanceingCount")
    public long mFollowDancingCount;

    // danced follow count
    @SerializedName("followDancedCount")
    public long mFollowDancedCount;

    // create time
    @SerializedName("lastModifieTime")
    public String mCreateTime;

    // cover image url
    @SerializedName("coverImageUrl")
    public String mCoverUrl;

    // cover icon text
    public String mCoverIconText;

    // whether the video is liked
    @SerializedName("liked")
    public boolean mIsLiked;

    // key frame list
    @SerializedName("keyFrameList")
    public List<KeyFrame> mKeyFrameList;

    // dance video amount
    public long mDanceAmount;

    // share video amount
    public long mShareAmount;

    // video energy consumption
    @SerializedName("consumeEnergy")
    public long mConsumeEnergy;

    // tv video id
    @SerializedName("tvVideoId")
    public String mTvVideoId;

    @Override
    public String toString() {
        // Lists only id, name and key frames, so the other fields never show up in logs.
        return "VideoFeed{" +
                "mVideoId='" + mVideoId + '\'' +
                ", mVideoName='" + mVideoName + '\'' +
                ", mKeyFrameList=" + mKeyFrameList +
                '}';
    }
}
