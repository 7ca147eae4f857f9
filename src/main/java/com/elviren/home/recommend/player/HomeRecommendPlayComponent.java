/*
 * Binds one recommended video feed item to an inline player, coordinated through a shared view
 * model whose live data names the feed that is currently playing. A tap on the play switch does
 * not touch the player directly. Instead, the presenter writes this feed or null into the view
 * model, and the observer then starts or pauses this item's player. The player is created on the
 * first start and kept until unbind, which releases it and restores the cover. doInject must run
 * before onBind, because the presenter and the observer use the injected feed, fragment and view
 * model.
 */
package com.elviren.home.recommend.player;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.elviren.bean.VideoFeed;
import com.elviren.component.Component;
import com.elviren.home.recommend.HomeRecommendPlayViewModel;
import com.elviren.home.recommend.player.contract.HomeRecommendPlayPresenter;
import com.elviren.home.recommend.player.contract.HomeRecommendPlayView;
import com.elviren.player.WdPlayer;
import com.elviren.player.WdPlayerImpl;
import com.elviren.player.WdPlayerState;

public class HomeRecommendPlayComponent extends Component {
    private HomeRecommendPlayViewModel mPlayViewModel;
    private Fragment mFragment;
    private VideoFeed mVideoFeed;
    private boolean mIsPlaying;
    private WdPlayer mPlayer;
    private long mCurrentPosition;

    private HomeRecommendPlayView mViewImpl;

    /**
     * Feeds are compared by reference, so only the same feed instance counts as this item. A null
     * value means the user paused, so the cover stays hidden. Any other feed means a different
     * item took over, so the cover comes back.
     */
    private final Observer<VideoFeed> mPlayingLiveDataObserver = feed -> {
        if (feed != mVideoFeed) {
            // 如果被切换了, 进行状态恢复
            pausePlayIfNeed(feed != null);
        } else {
            // 被切回来了
            startPlayIfNeed();
        }
    };

    /**
     * Only STARTED is handled here; the stopped state is shown by pausePlayIfNeed.
     */
    private final WdPlayer.OnStateChangedListener mOnStateChangedListener = state -> {
        if (state == WdPlayerState.STARTED) {
            // 刚开始播放, 隐藏封面
            mViewImpl.showPlayStart();
        }
    };

    public HomeRecommendPlayComponent() {
    }

    @Override
    protected void doInject() {
        mVideoFeed = inject("FEED");
        mFragment = inject("FRAGMENT");
        mPlayViewModel = inject("PLAY_VIEW_MODEL");
    }

    @Override
    protected void onBind() {
        // 绑定 ViewModel
        mViewImpl = new ViewImpl(getRootView(), new HomeRecommendPlayPresenter() {
            @Override
            public void start() {
                mPlayViewModel.play(mVideoFeed);
            }

            @Override
            public void pause() {
                mPlayViewModel.play(null);
            }
        });
        // The fragment is the lifecycle owner, and the observer is also removed explicitly in
        // onUnbind.
        mPlayViewModel.getPlayLiveData().observe(mFragment, mPlayingLiveDataObserver);
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        // 组件释放, 可能在播放
        if (mIsPlaying) {
            mPlayViewModel.play(null);
        }

        if (mPlayer != null) {
            // The listener is unregistered before release, and the field is nulled so a later
            // start creates a new player.
            mPlayer.unregisterOnStateChangedListener(mOnStateChangedListener);
            mPlayer.release();
            mPlayer = null;
        }
        // 解除绑定
        mPlayViewModel.getPlayLiveData().removeObserver(mPlayingLiveDataObserver);
        // 释放播放器, 封面回来
        mViewImpl.reset();
    }

    private void pausePlayIfNeed(boolean withCover) {
        // If nothing is playing or there is no player, there is nothing to pause, and only the
        // cover request is applied.
        if (mIsPlaying && mPlayer != null) {
            mIsPlaying = false;
            mPlayer.pause();
            mViewImpl.showPlayStop(withCover);
            // 记录播放进度
            if (mCurrentPosition > 0) {
                mPlayViewModel.updateProgress(mVideoFeed, mCurrentPosition);
            }
            return;
        }
        if (withCover) {
            mViewImpl.showCover();
        }
    }

    private void startPlayIfNeed() {
        if (mIsPlaying) {
            return;
        }
        mIsPlaying = true;
        // The player is created once per bind and reused across pause and start cycles.
        if (mPlayer == null) {
            mPlayer = new WdPlayerImpl(getContext(), mVideoFeed.mVideoId);
            mPlayer.setContainerView((ViewGroup) getRootView());
            mPlayer.prepare();
            // For example, a saved 42000 is passed to seekTo, while 0 or less starts from the
            // beginning.
            long progress = mPlayViewModel.getProgress(mVideoFeed);
            if (progress > 0) {
                mPlayer.seekTo(progress);
            }
            // The player starts on prepare only if it has not been paused meanwhile, since
            // mIsPlaying may turn false before preparation ends.
            mPlayer.setOnPreparedListener(() -> {
                if (mIsPlaying) {
                    mPlayer.start();
                }
            });
            // Positions are cached so that pausePlayIfNeed can save progress without querying the
            // player.
            autoDispose(mPlayer.observePositionUpdate().subscribe(position -> mCurrentPosition = position));
            mPlayer.registerOnStateChangedListener(mOnStateChangedListener);
        }
        mPlayer.start();
    }
}
