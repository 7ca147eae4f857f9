/*
 * Drives the like and favorite toggles of a detail page. It shows the injected feed's counts, and
 * on each user toggle it adjusts the count locally, redisplays it and reports the action for the
 * feed's video id. The favorite checkbox also follows the detail observable, and mIsSyncing marks
 * those programmatic changes so the listener skips them. Views are looked up in onBindView, which
 * has to run before onBind uses them.
 */
package com.elviren.home.detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elviren.bean.VideoFeed;
import com.elviren.di.inject.Inject;
import com.elviren.home.R;
import com.elviren.home.detail.model.FeedDetailResponse;
import com.elviren.network.AddRelationUtils;
import com.elviren.presenter.Presenter;
import com.elviren.utils.ObservableData;

import java.text.DecimalFormat;

public class FeedDetailCollectPresenter extends Presenter {

    @Inject("FEED")
    VideoFeed mFeed;
    @Inject("FEED_DETAIL_OBSERVABLE")
    ObservableData<FeedDetailResponse> mFeedDetailObservable;

    private CheckBox mCollectView;
    private TextView mCollectCountTv;
    private CheckBox mLikeView;
    private TextView mLikeCountTv;
    private boolean mIsRequesting;
    private boolean mIsSyncing;

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        mCollectView = view.findViewById(R.id.feed_detail_collect);
        mCollectCountTv = view.findViewById(R.id.feed_detail_collect_count);
        mLikeView = view.findViewById(R.id.feed_detail_like);
        mLikeCountTv = view.findViewById(R.id.feed_detail_like_count);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Pattern "0" prints a whole number with no grouping or decimals, e.g. 1234 becomes
        // "1234".
        DecimalFormat format = new DecimalFormat("0");
        mLikeCountTv.setText(format.format(mFeed.mLikeCount));
        mCollectCountTv.setText(format.format(mFeed.mFavoriteCount));
        // Each emission re-reads the observable's current value instead of using the emitted one;
        // autoDispose ties the subscription to this presenter.
        autoDispose(mFeedDetailObservable.observeOnMain().subscribe(feedDetailResponse -> {
            updateCollectView();
        }));
        mCollectView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The server's own state is neither counted nor reported again.
            if (mIsSyncing) {
                return;
            }
            if (isChecked){
                // The count changes before the report is sent, so the shown number moves right
                // away whatever the report's outcome.
                mFeed.mFavoriteCount += 1;
            }else {
                mFeed.mFavoriteCount -= 1;
            }
            mCollectCountTv.setText(format.format(mFeed.mFavoriteCount));
            // action type 2: favorite
            autoDispose(AddRelationUtils.reportUserInterestAction(AddRelationUtils.ACTION_FAVORITE, isChecked, mFeed.mVideoId));
        });
        // Unlike favorite, this listener has no sync guard; nothing in this class sets the like
        // checkbox programmatically.
        mLikeView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                mFeed.mLikeCount += 1;
            }else {
                mFeed.mLikeCount -= 1;
            }
            mLikeCountTv.setText(format.format(mFeed.mLikeCount));
            // action type 1: like
            autoDispose(AddRelationUtils.reportUserInterestAction(AddRelationUtils.ACTION_LIKE, isChecked, mFeed.mVideoId));
        });
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        mIsRequesting = false;
    }



    /**
     * A null detail value leaves the checkbox as it is.
     */
    private void updateCollectView() {
        FeedDetailResponse value = mFeedDetailObservable.getValue();
        if (value == null){return;}
        // setChecked invokes the change listener synchronously when the state differs, so the flag
        // must be raised before the call and lowered after it.
        mIsSyncing = true;
        mCollectView.setChecked(value.mIsCollected);
        mIsSyncing = false;
    }
}
