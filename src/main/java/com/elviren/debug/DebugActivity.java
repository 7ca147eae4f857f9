/*
 * Debug screen with two switches bound to DebugManager flags, opened by ShakeHelper. Each switch
 * starts from the current flag value and writes back on every toggle, so a change takes effect at
 * once with no save step.
 */
package com.elviren.debug;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.elviren.framework.R;
import com.elviren.utils.ViewUtils;

public class DebugActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.enterImmersive(this);
        setContentView(R.layout.activity_debug);
        SwitchCompat enableDanceGameDebug = this.findViewById(R.id.enable_dance_game_debug);
        // The initial state is set before the listener is attached, so restoring it does not write
        // back to DebugManager.
        enableDanceGameDebug.setChecked(DebugManager.get().isDanceGameDebugEnabled());
        enableDanceGameDebug.setOnCheckedChangeListener((buttonView, isChecked)
                -> DebugManager.get().setDanceGameDebugEnabled(isChecked));

        SwitchCompat enableBackCamera = this.findViewById(R.id.enable_back_camera);
        enableBackCamera.setChecked(DebugManager.get().isUseBackCamera());
        enableBackCamera.setOnCheckedChangeListener((buttonView, isChecked)
                -> DebugManager.get().setUseBackCamera(isChecked));
    }
}
