/*
 * Maps one video entry of the server's JSON, via Gson, to public fields. Several JSON keys are
 * spelled differently from their fields, so the key strings must be kept exactly as written.
 */
package com.dravoza.elviren.personal.activity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalVideoFeed implements Serializable {
  /**
   * A fixed serialVersionUID keeps serialized instances readable after field changes that stay
   * compatible.
   */
  private static final long serialVersionUID = -6324663724141323240L;

  @SerializedName("videoId")
  public String videoId;

  @SerializedName("videoName")
  public String videoName;

  @SerializedName("likeCount")
  public long likeCount;

  @SerializedName("favoriteCount")
  public long favoriteCount;

  @SerializedName("videoLevelColor")
  public String videoLevelColor;

  @SerializedName("consumeEnergy")
  public long consumeEnergy;

  @SerializedName("videoCatagoryColor")
  public String videoCategoryColor;

  @SerializedName("coverImageUrl")
  public String coverImageUrl;

  @SerializedName("isLiked")
  public boolean isLiked;

  @SerializedName("danceScore")
  public long danceScore;

  @SerializedName("followDanceingCount")
  public long followDancingCount;

  @SerializedName("followDancedCount")
  public long followDancedCount;

  /**
   * The grid holder parses this with the pattern "yyyy-MM-dd HH:mm:ss".
   */
  @SerializedName("lastModifieTime")
  public String lastModifyTime;

}
