/*
 * Builds the dance-game components on the fragment's view. It reads the activity-scoped
 * DanceGameParams and provides the fragment, feed, params and phone flag to a component group
 * along with the core game components. Subclasses add the rest through addCustomComponent. A debug
 * component is added only when enabled. The group is bound last and unbound in onDestroyView.
 */
package com.dravoza.elviren.dancegame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravoza.elviren.R;
import com.dravoza.elviren.dancegame.activityscope.DanceGameParams;
import com.dravoza.elviren.dancegame.component.DanceGameCameraComponent;
import com.dravoza.elviren.dancegame.component.control.DanceGameControlComponent;
import com.dravoza.elviren.dancegame.component.debug.DanceGameDebugComponent;
import com.dravoza.elviren.dancegame.component.exit.DanceGameExitComponent;
import com.dravoza.elviren.dancegame.component.gesture.DanceGameGestureComponent;
import com.dravoza.elviren.dancegame.component.player.DanceGamePlayerComponent;
import com.dravoza.elviren.dancegame.component.posedetect.DanceGamePoseDetectComponent;
import com.dravoza.elviren.dancegame.component.score.DanceGamePoseCompareComponent;
import com.dravoza.elviren.dancegame.component.score.DanceGameScoreComponent;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.elviren.component.ComponentGroup;
import com.elviren.debug.DebugManager;
import com.elviren.utils.CommonUtils;

/**
 * 游戏Fragment
 */
public class DanceGameFragment extends RxFragment {

    /**
     * Read in onViewCreated, so subclasses must set it earlier, as PhoneDanceGameFragment does in
     * onCreate.
     */
    protected boolean mIsPhoneMode;

    private ComponentGroup mComponentGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dance_game, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fails fast when the host activity is unavailable, before DanceGameParams.of is called
        // with it.
        if(!CommonUtils.isActivityAvailable(getActivity())){
            throw new IllegalStateException("activity invalid!");
        }

        DanceGameParams params = DanceGameParams.of(getActivity());

        //设置组件组
        mComponentGroup = ComponentGroup.instantiate(view)
                .provide(DanceGameAccessIds.FRAGMENT, this)
                .provide(DanceGameAccessIds.FEED, params.mFeed)
                .provide(DanceGameAccessIds.DANCE_GAME_PARAMS, params)
                .provide(DanceGameAccessIds.IS_PHONE_MODE, mIsPhoneMode)
                .add(new DanceGamePlayerComponent())
                .add(new DanceGamePoseDetectComponent())
                .add(new DanceGameGestureComponent())
                .add(new DanceGameControlComponent())
                .add(new DanceGameExitComponent())
                .add(new DanceGamePoseCompareComponent());
        // Runs after the core components and before the optional debug component and bind, so
        // overriding components join the same binding.
        addCustomComponent(mComponentGroup);

        if (DebugManager.get().isDanceGameDebugEnabled()) {
            mComponentGroup.add(new DanceGameDebugComponent());
        }

        mComponentGroup.bind();
    }

    /**
     * Adds the score and camera components by default; an override replaces both unless it calls
     * super.
     */
    protected void addCustomComponent(ComponentGroup group){
        group.add(new DanceGameScoreComponent())
                .add(new DanceGameCameraComponent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mComponentGroup != null) {
            mComponentGroup.unbind();
            // Cleared so a repeated onDestroyView does not unbind twice, and a recreated view
            // builds a fresh group.
            mComponentGroup = null;
        }
    }
}
