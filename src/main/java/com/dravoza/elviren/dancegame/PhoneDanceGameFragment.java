/*
 * Runs the game in phone mode by setting the phone flag in onCreate, before onViewCreated provides
 * it. It replaces the default score and camera components with a phone camera and a no-score
 * component.
 */
package com.dravoza.elviren.dancegame;

import android.os.Bundle;

import com.dravoza.elviren.dancegame.component.PhoneDanceCameraComponent;
import com.dravoza.elviren.dancegame.component.score.DanceGameNoScoreComponent;
import com.elviren.component.ComponentGroup;

public class PhoneDanceGameFragment extends DanceGameFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPhoneMode = true;
    }

    @Override
    protected void addCustomComponent(ComponentGroup group) {
        group.add(new PhoneDanceCameraComponent())
             .add(new DanceGameNoScoreComponent());
    }
}
