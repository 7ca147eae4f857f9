/*
 * Gson-mapped holder for the home feed: the JSON "feeds" array is read into mFeedList as a list of
 * Feed objects.
 */
package com.dravoza.elviren.model;

import com.google.gson.annotations.SerializedName;
import com.elviren.model.Feed;

import java.io.Serializable;
import java.util.List;

public class HomeListResponse implements Serializable {
    private static final long serialVersionUID = 6382776081798054338L;

    @SerializedName("feeds")
    public List<Feed> mFeedList;
}
