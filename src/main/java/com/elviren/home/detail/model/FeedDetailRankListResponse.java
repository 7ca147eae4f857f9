/*
 * Carries a video's detail header text, whether the user has collected it, and its ranking
 * entries. All fields are public and set directly; setCollected is the only method that changes
 * state.
 */
package com.elviren.home.detail.model;

import java.io.Serializable;
import java.util.List;

public class FeedDetailRankListResponse implements Serializable {

    private static final long serialVersionUID = -5095648473157546789L;

    public String mTitle;
    public String mHot;
    public String mDifficulty;
    public String mDate;
    public String mCalorie;
    public String mAuthor;
    public String mName;

    public boolean mIsCollected;

    public List<FeedDetailRankModel> mRankModelList;

    public void setCollected(boolean collected) {
        mIsCollected = collected;
    }

}
