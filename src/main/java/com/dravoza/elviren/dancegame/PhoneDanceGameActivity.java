/*
 * Opens the dance game in phone mode: the inherited flag is set before super.onCreate runs the
 * shared setup.
 */
package com.dravoza.elviren.dancegame;

import android.os.Bundle;

/**
 * 手机模式的舞蹈游戏
 */
public class PhoneDanceGameActivity extends DanceGameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsPhoneMode = true;
        super.onCreate(savedInstanceState);
    }
}
