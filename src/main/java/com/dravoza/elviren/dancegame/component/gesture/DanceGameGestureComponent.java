/*
 * Turns a click anywhere on the root view into gesture 1, pause, for every registered listener,
 * and provides itself as GESTURE_DETECT_SERVICE.
 */
package com.dravoza.elviren.dancegame.component.gesture;

import com.elviren.component.Component;

import java.util.HashSet;
import java.util.Set;

/**
 * 点击游戏画面即暂停手势(1)
 */
public class DanceGameGestureComponent extends Component implements GestureService {

    /**
     * A set, so a listener registered twice still gets each gesture once.
     */
    private final Set<GestureListener> mListeners = new HashSet<>();

    @Override
    protected void doBindView() {
        super.doBindView();
        getRootView().setOnClickListener(v -> {
            for (GestureListener listener : mListeners) {
                listener.onGesture(1);
            }
        });
    }

    @Override
    protected void doProvide() {
        super.doProvide();
        provide("GESTURE_DETECT_SERVICE", this);
    }

    @Override
    public void registerGestureListener(GestureListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void unregisterGestureListener(GestureListener listener) {
        mListeners.remove(listener);
    }
}
