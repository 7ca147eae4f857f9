/*
 * Read access to the dance video's playback: the position, the duration, a position stream and
 * state change listeners.
 */
package com.dravoza.elviren.dancegame.component.player;

import com.elviren.player.WdPlayer;

import io.reactivex.Observable;

/**
 * 舞蹈视频播放服务
 */
public interface DanceGamePlayerService {

    long getCurrentPosition();

    long getDuration();

    Observable<Long> observePositionUpdate();

    void registerOnStateChangedListener(WdPlayer.OnStateChangedListener listener);

    void unregisterOnStateChangedListener(WdPlayer.OnStateChangedListener listener);
}
