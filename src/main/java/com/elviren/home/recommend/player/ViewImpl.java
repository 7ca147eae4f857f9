/*
 * Drives the play switch icon and the cover image for one item, tracking in mShowPlayStart whether
 * the pause icon is shown. Taps are forwarded to the presenter. The component then calls
 * showPlayStart or showPlayStop, and each is a no-op when the view is already in that state. The
 * cover fades in or out over COVER_ANIMATION_DURATION_MS, while showCover and reset set it at
 * once.
 */
package com.elviren.home.recommend.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.elviren.home.R;
import com.elviren.home.recommend.player.contract.HomeRecommendPlayPresenter;
import com.elviren.home.recommend.player.contract.HomeRecommendPlayView;
import com.elviren.utils.CommonUtils;

class ViewImpl implements HomeRecommendPlayView {
    private static final long COVER_ANIMATION_DURATION_MS = 100L;

    private final ImageView mPlaySwitch;
    private final View mCoverView;
    /**
     * This flag also decides whether a tap asks the presenter to pause or to start.
     */
    private boolean mShowPlayStart;
    private Animator mCoverAnimator;

    ViewImpl(View rootView, HomeRecommendPlayPresenter presenter) {
        mPlaySwitch = rootView.findViewById(R.id.home_recommend_item_play_switch);
        mCoverView = rootView.findViewById(R.id.home_recommend_item_cover);
        mPlaySwitch.setOnClickListener(view -> {
            if (mShowPlayStart) {
                // 正在播放, 可以暂停
                presenter.pause();
            } else {
                presenter.start();
            }
        });
    }

    @Override
    public void showPlayStart() {
        if (mShowPlayStart) {
            return;
        }
        mShowPlayStart = true;
        mPlaySwitch.setImageDrawable(CommonUtils.drawable(R.drawable.home_recommend_pause_selectable));
        switchCoverView(false);
    }

    @Override
    public void showPlayStop(boolean withCover) {
        if (!mShowPlayStart) {
            return;
        }
        mShowPlayStart = false;
        mPlaySwitch.setImageDrawable(CommonUtils.drawable(R.drawable.home_recommend_play_selectable));
        // Without withCover, the cover is left as it is after a pause.
        if (withCover) {
            switchCoverView(true);
        }
    }

    @Override
    public void showCover() {
        clearCoverAnimation();
        mCoverView.setAlpha(1.f);
        mCoverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        mShowPlayStart = false;
        // Detaching the listener stops taps on a released item from reaching the presenter.
        mPlaySwitch.setOnClickListener(null);
        showCover();
        mPlaySwitch.setImageDrawable(CommonUtils.drawable(R.drawable.home_recommend_play_selectable));
    }

    private void switchCoverView(boolean show) {
        clearCoverAnimation();
        // isShown is also false when an ancestor is hidden. A cover left part way by a cancelled
        // hide fade is faded in again.
        if (show && mCoverView.isShown() && mCoverView.getAlpha() == 1.f) {
            return;
        }

        // A cover that is not shown needs no fade-out.
        if (!show && !mCoverView.isShown()) {
            return;
        }

        // The view is made visible first so that a fade-in from GONE can be seen; the fade-in
        // always starts at alpha 0.
        mCoverView.setVisibility(View.VISIBLE);
        if (show) {
            mCoverAnimator = ObjectAnimator.ofFloat(mCoverView, "alpha", 0.f, 1.f);
        } else {
            // The view becomes GONE only after the fade-out ends.
            mCoverAnimator = ObjectAnimator.ofFloat(mCoverView, "alpha", 1.f, 0.f);
            mCoverAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mCoverView.setVisibility(View.GONE);
                }
            });
        }
        mCoverAnimator.setDuration(COVER_ANIMATION_DURATION_MS);
        mCoverAnimator.start();
    }

    private void clearCoverAnimation() {
        if (mCoverAnimator != null) {
            // Listeners are removed before cancel because cancel calls onAnimationEnd, which would
            // otherwise set a cover that is about to be shown back to GONE.
            mCoverAnimator.removeAllListeners();
            mCoverAnimator.cancel();
            mCoverAnimator = null;
        }
    }
}
