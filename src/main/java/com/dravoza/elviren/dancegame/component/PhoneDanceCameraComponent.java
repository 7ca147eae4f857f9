package com.dravoza.elviren.dancegame.component;

/**
 * 手机模式使用手机自身的相机, 预览与取帧同 DanceGameCameraComponent
 */
public class PhoneDanceCameraComponent extends DanceGameCameraComponent {
}
