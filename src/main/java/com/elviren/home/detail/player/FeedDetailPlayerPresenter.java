/*
 * Plays one feed's video in a detail view, with an AliPlayer drawing into the VideoView's surface.
 * onBindView finds the views and wires tap-to-toggle. onBind creates and prepares the player,
 * attaches it to the surface through holder callbacks, and listens for autoplay start and activity
 * pauses. onUnbind stops and releases the player. mIsPlaying is the flag that startPlay,
 * pausePlay, the info listener and onUnbind keep in step with the player.
 */
package com.elviren.home.detail.player;

import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.VidSts;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.elviren.bean.VideoFeed;
import com.elviren.di.inject.Inject;
import com.elviren.home.R;
import com.elviren.presenter.Presenter;
import com.elviren.utils.TextUtils;

public class FeedDetailPlayerPresenter extends Presenter {

    /**
     * Activity
     */
    @Inject("ACTIVITY")
    RxAppCompatActivity mActivity;

    /**
     * Feed
     */
    @Inject("FEED")
    VideoFeed mFeed;

    private VideoView mVideoView;
    private AliPlayer mAliPlayer;
    private ImageView mPlayButton;

    /**
     * the play state
     */
    private boolean mIsPlaying;

    @Override
    protected void onBindView(View root) {
        super.onBindView(root);

        mVideoView = root.findViewById(R.id.feed_detail_player);
        mPlayButton = root.findViewById(R.id.feed_detail_play_btn);
        // A tap flips playback and shows the play button only while paused. Before autoplay has
        // reported its start, mIsPlaying is still false, so an early tap calls start().
        mVideoView.setOnClickListener(v -> {
            if (mIsPlaying) {
                pausePlay();
                mPlayButton.setVisibility(View.VISIBLE);
            }
            else {
                startPlay();
                mPlayButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Reads mVideoView below, so onBindView must have run first. A new player is created on
        // every bind and released in onUnbind.
        mAliPlayer = AliPlayerFactory.createAliPlayer(getContext());

        final VidSts vidSts = new VidSts();
        vidSts.setVid(mFeed.mVideoId);
        // A non-empty TV video id replaces the regular id set just above.
        if (!TextUtils.isEmpty(mFeed.mTvVideoId)) {
            vidSts.setVid(mFeed.mTvVideoId);
        }
        vidSts.setAccessKeyId("YOUR_ACCESS_KEY_ID");
        vidSts.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
        vidSts.setRegion("cn-shanghai");
        mAliPlayer.setDataSource(vidSts);
        mAliPlayer.setAutoPlay(true);
        mAliPlayer.prepare();

        // The player has no display until surfaceCreated hands it the holder. It is detached on
        // surfaceDestroyed so it is not left holding a destroyed surface.
        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(final SurfaceHolder holder) {
                mAliPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(final SurfaceHolder holder, final int format, final int width,
                                       final int height) {
                mAliPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(final SurfaceHolder holder) {
                mAliPlayer.setDisplay(null);
            }
        });

        // Autoplay starts playback without going through startPlay, so the flag is synced here
        // from the player's AutoPlayStart info.
        mAliPlayer.setOnInfoListener(infoBean -> {
            if (infoBean.getCode() == InfoCode.AutoPlayStart) {
                mIsPlaying = true;
            }
        });

        // 关注生命周期变化
        autoDispose(mActivity.lifecycle().subscribe(event -> {
            if (event == ActivityEvent.PAUSE) {
                pausePlay();
            }
        }));
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        // Clearing the flag after release keeps the startPlay and pausePlay guards consistent if
        // the presenter is bound again.
        mAliPlayer.stop();
        mAliPlayer.release();
        mIsPlaying = false;
    }

    private void startPlay() {
        if (!mIsPlaying) {
            mAliPlayer.start();
            mIsPlaying = true;
        }
    }

    private void pausePlay() {
        if (mIsPlaying) {
            mAliPlayer.pause();
            mIsPlaying = false;
        }
    }
}
