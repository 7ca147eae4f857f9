/*
 * Carries a video's detail header text, its collected flag and its ranking entries.
 * FeedDetailDescribePresenter provides an observable of this type under FEED_DETAIL_OBSERVABLE,
 * and that observable starts out holding null.
 */
package com.elviren.home.detail.model;

import java.io.Serializable;
import java.util.List;

public class FeedDetailResponse implements Serializable {

    private static final long serialVersionUID = 8888992278212516166L;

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
