/*
 * Game lifecycle notifications; each defaults to a no-op so implementers override only the ones
 * they need.
 */
package com.dravoza.elviren.dancegame.component.control;

public interface DanceGameCallback {

    default void onPause() {}
    default void onIdle() {}
    default void onEnd() {}
    default void onPlay() {}
    default void onPrepare() {}
    default void exitPrepare() {}
    default void onRestart() {}

}
