/*
 * Renders and toggles the like state of one feed card: the icon, the text colour and the count
 * come from the injected VideoFeed. A click flips mIsLiked, adjusts mLikeCount, logs a tracking
 * event and shows a toast. The toggle writes into the feed object itself, so the new state shows
 * again on later binds of that same feed.
 */
package com.elviren.home.recommend.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elviren.bean.VideoFeed;
import com.elviren.component.Component;
import com.elviren.event.Tracker;
import com.elviren.home.R;
import com.elviren.utils.CommonUtils;
import com.elviren.utils.ToastUtils;

public class HomeRecommendLikeComponent extends Component {

    private VideoFeed mVideoFeed;

    private View mLikeContainer;
    private TextView mLikeTextView;
    private ImageView mLikeIconView;

    @Override
    protected void doBindView() {
        mLikeContainer = bindView(R.id.home_recommend_item_like_container);
        mLikeTextView = bindView(R.id.home_recommend_item_like_text);
        mLikeIconView = bindView(R.id.home_recommend_item_like_icon);
    }

    @Override
    protected void doInject() {
        mVideoFeed = inject("FEED");
    }

    @Override
    protected void onBind() {
        // Draws the stored state without changing the count.
        updateLike(false);
        mLikeContainer.setOnClickListener(v -> {
            updateLike(true);
            Tracker.trackEvent(v.getContext(), "HomeRecommendLikeComponent_click");
            ToastUtils.toast(getContext(), "do not support like!");
        });
    }

    // 取反
    private void updateLike(boolean refreshCount) {
        // The count moves before the flag flips: liked with 5 likes becomes not liked with 4, and
        // not liked with 5 becomes liked with 6.
        if (refreshCount) {
            if (mVideoFeed.mIsLiked) {
                mVideoFeed.mLikeCount -= 1;
            } else {
                mVideoFeed.mLikeCount += 1;
            }
            mVideoFeed.mIsLiked = !mVideoFeed.mIsLiked;
        }

        if (mVideoFeed.mIsLiked) {
            mLikeIconView.setImageDrawable(CommonUtils.drawable(R.drawable.like_active_drawable));
            mLikeTextView.setTextColor(CommonUtils.color(R.color.like_active));
        } else {
            mLikeIconView.setImageDrawable(CommonUtils.drawable(R.drawable.like_not_active_drawable));
            mLikeTextView.setTextColor(CommonUtils.color(R.color.like_not_active));
        }
        mLikeTextView.setText(String.valueOf(mVideoFeed.mLikeCount));
    }

}
