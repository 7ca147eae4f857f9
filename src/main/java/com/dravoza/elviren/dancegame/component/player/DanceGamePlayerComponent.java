/*
 * Plays the feed's video inside the root view and lets the play control service drive it: play,
 * pause, restart and end callbacks map onto player calls. It also provides itself as
 * PLAYER_SERVICE, passing duration, position updates and state listeners through to the player
 * while caching the latest position. The player is built in doInject, so injection must come
 * before onBind and onUnbind, which use it.
 */
package com.dravoza.elviren.dancegame.component.player;

import android.view.ViewGroup;

import com.dravoza.elviren.dancegame.component.control.DanceGameCallback;
import com.dravoza.elviren.dancegame.component.control.DanceGamePlayControlService;
import com.elviren.bean.VideoFeed;
import com.elviren.component.Component;
import com.elviren.player.WdPlayer;
import com.elviren.player.WdPlayerImpl;

import io.reactivex.Observable;

/**
 * 播放舞蹈视频, 按游戏状态播放、暂停、重新开始和停止
 */
public class DanceGamePlayerComponent extends Component implements DanceGamePlayerService {

    private WdPlayerImpl mPlayer;
    private DanceGamePlayControlService mPlayControlService;
    /**
     * Latest value from the position stream; it stays 0 until the first update, and
     * getCurrentPosition returns it without asking the player.
     */
    private long mPosition;

    private final DanceGameCallback mDanceGameCallback = new DanceGameCallback() {
        @Override
        public void onPlay() {
            mPlayer.start();
        }

        @Override
        public void onPause() {
            mPlayer.pause();
        }

        @Override
        public void onRestart() {
            // Restart only seeks to the start; it does not call start.
            mPlayer.seekTo(0);
        }

        @Override
        public void onEnd() {
            // Stops through the underlying player, unlike the other callbacks, which use the
            // wrapper.
            mPlayer.getPlayer().stop();
        }
    };

    @Override
    protected void doProvide() {
        super.doProvide();
        provide("PLAYER_SERVICE", this);
    }

    @Override
    protected void doInject() {
        super.doInject();
        mPlayControlService = inject("PLAY_CONTROL_SERVICE");
        // Created during injection because it needs the injected feed's video id.
        mPlayer = new WdPlayerImpl(getContext(), ((VideoFeed) inject("FEED")).mVideoId);
    }

    @Override
    protected void onBind() {
        super.onBind();
        mPlayer.setContainerView((ViewGroup) getRootView());
        autoDispose(mPlayer.observePositionUpdate().subscribe(position -> mPosition = position));
        mPlayControlService.registerCallback(mDanceGameCallback);
        mPlayer.prepare();
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        // Unregisters first, so no game callback reaches the player after release.
        mPlayControlService.unregisterCallback(mDanceGameCallback);
        mPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        return mPosition;
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public Observable<Long> observePositionUpdate() {
        return mPlayer.observePositionUpdate();
    }

    @Override
    public void registerOnStateChangedListener(WdPlayer.OnStateChangedListener listener) {
        mPlayer.registerOnStateChangedListener(listener);
    }

    @Override
    public void unregisterOnStateChangedListener(WdPlayer.OnStateChangedListener listener) {
        mPlayer.unregisterOnStateChangedListener(listener);
    }
}
