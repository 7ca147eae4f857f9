/*
 * Fans each DanceGameCallback notification out to every registered callback, so the state machine
 * can notify many listeners through one object. Callbacks stay in a set until they are removed one
 * by one or cleared by release.
 */
package com.dravoza.elviren.dancegame.component.control;

import java.util.HashSet;
import java.util.Set;

public class DanceGameCallbackDispatcher implements DanceGameCallback {

    /**
     * A HashSet drops duplicate registrations and gives no notification order; callbacks should
     * not register or unregister while a notification is running, since the set is being iterated.
     */
    private final Set<DanceGameCallback> mCallbacks = new HashSet<>();

    public void registerCallback(DanceGameCallback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterCallback(DanceGameCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void onPause() {
        for (DanceGameCallback callback : mCallbacks) {
            callback.onPause();
        }
    }

    @Override
    public void onIdle() {
        for (DanceGameCallback callback : mCallbacks) {
            callback.onIdle();
        }
    }

    @Override
    public void onEnd() {
        for (DanceGameCallback callback : mCallbacks) {
            callback.onEnd();
        }
    }

    @Override
    public void onPlay() {
        for (DanceGameCallback callback : mCallbacks) {
            callback.onPlay();
        }
    }

    @Override
    public void onPrepare() {
        for (DanceGameCallback callback : mCallbacks) {
            callback.onPrepare();
        }
    }

    @Override
    public void exitPrepare() {
        for (DanceGameCallback callback : mCallbacks) {
            callback.exitPrepare();
        }
    }

    @Override
    public void onRestart() {
        for (DanceGameCallback callback : mCallbacks) {
            callback.onRestart();
        }
    }

    /**
     * Drops every callback; later notifications reach no one until new ones are registered.
     */
    public void release() {
        mCallbacks.clear();
    }

}
