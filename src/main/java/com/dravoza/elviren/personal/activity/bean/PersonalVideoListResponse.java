/*
 * The JSON envelope of one page of videos, as read by the paging data source.
 */
package com.dravoza.elviren.personal.activity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonalVideoListResponse implements Serializable {

  /**
   * The data source treats 0 as success; any other value is a failure.
   */
  @SerializedName("code")
  public int mResponseCode;

  @SerializedName("data")
  public List<PersonalVideoFeed> mVideoFeeds;

  /**
   * True makes the data source hand out the next page number; false ends paging.
   */
  @SerializedName("hasMore")
  public boolean mHasMore;

  @SerializedName("msg")
  public String mMessage;
}
