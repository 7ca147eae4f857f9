/*
 * Hides the total score, pose feedback and score title views as soon as they are bound, so the
 * game screen shows no score display at all.
 */
package com.dravoza.elviren.dancegame.component.score;

import android.view.View;

import com.dravoza.elviren.R;
import com.elviren.component.Component;

public class DanceGameNoScoreComponent extends Component {

    @Override
    protected void doBindView() {
        super.doBindView();
        View totalScoreView = bindView(R.id.dance_game_total_score);
        View poseFeedBackView = bindView(R.id.dance_game_pose_feed_back);
        View scoreTitleView = bindView(R.id.score_title);
        totalScoreView.setVisibility(View.GONE);
        poseFeedBackView.setVisibility(View.GONE);
        scoreTitleView.setVisibility(View.GONE);
    }
}
