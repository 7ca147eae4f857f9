/*
 * Lets listeners subscribe to gesture events; type 1 means pause.
 */
package com.dravoza.elviren.dancegame.component.gesture;

/**
 * 手势检测服务, 手势类型 1: 暂停
 */
public interface GestureService {

    interface GestureListener {
        void onGesture(int type);
    }

    void registerGestureListener(GestureListener listener);

    void unregisterGestureListener(GestureListener listener);
}
