/*
 * Fills in the result summary from values the component group supplies by key. doBindView looks up
 * the views and doInject reads the feed, score, calorie, combo, perfect count and phone-mode flag.
 * onBind relies on both and always loads the cover. In phone mode it hides the score layout.
 * Otherwise it writes the title, numbers and a letter grade.
 */
package com.elviren.dance.result.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elviren.bean.VideoFeed;
import com.elviren.component.Component;
import com.elviren.dance.R;

import java.text.DecimalFormat;

public class DanceResultDetailComponent extends Component {

  private ImageView mImageView;
  private TextView mTvTitle;
  private TextView mTvScoreLevel;
  private TextView mTvScore;
  private TextView mTvComboCount;
  private TextView mTvPerfectCount;
  private TextView mTvConsumeEnergy;
  private View mScoreLayout;

  private VideoFeed mFeed;
  private long mTotalScore;
  private float mCalorie;
  private int mCombo;
  private int mPerfect;
  private boolean mIsPhoneMode;

  @Override protected void doBindView() {
    super.doBindView();
    mImageView = bindView(R.id.result_cover_img);
    mTvTitle = bindView(R.id.tv_title);
    mTvScoreLevel = bindView(R.id.tv_level);
    mTvScore = bindView(R.id.tv_score);
    mTvComboCount = bindView(R.id.tv_combo_count);
    mTvPerfectCount = bindView(R.id.tv_perfect_count);
    mTvConsumeEnergy = bindView(R.id.tv_energy_count);
    mScoreLayout = bindView(R.id.vs_score);
  }

  @Override protected void doInject() {
    super.doInject();
    mFeed = inject("FEED");
    // The casts unbox, so each key must have been provided with a value of exactly this boxed
    // type. A Long key read as Integer, for example, throws.
    mTotalScore = (Long) inject("TOTAL_SCORE");
    // The calorie value arrives under the "PROGRESS" key.
    mCalorie = (Float) inject("PROGRESS");
    mCombo = (Integer) inject("COMBO");
    mPerfect = (Integer) inject("PERFECT");
    mIsPhoneMode = (Boolean) inject("IS_PHONE_MODE");
  }

  @Override protected void onBind() {
    super.onBind();
    Glide.with(mImageView).load(mFeed.mCoverUrl).into(mImageView);
    if (mIsPhoneMode) {
      // In phone mode the title and score views are never written.
      mScoreLayout.setVisibility(View.GONE);
    } else {
      mTvTitle.setText(mFeed.mVideoName);
      mTvScore.setText(String.valueOf(mTotalScore));
      mTvComboCount.setText(String.valueOf(mCombo));
      // "#.0" keeps one decimal place and drops a zero integer part. 12.34 shows as "12.3" and 0.5
      // as ".5".
      DecimalFormat df = new DecimalFormat("#.0");
      mTvConsumeEnergy.setText(df.format(mCalorie));
      mTvPerfectCount.setText(String.valueOf(mPerfect));
      mTvScoreLevel.setText(getScoreLevel());
    }
  }

  // Grades the score per key frame in six equal bands from C to SSS
  private String getScoreLevel() {
    // Example: a total of 1000 over 50 key frames gives 20 / 40 = 0.5. That is at least 18/36 and
    // below 24/36, so the grade is "S". With a non-negative total, an empty key frame list gives
    // infinity or NaN, and both reach "SSS".
    final float avgScore = ((float) mTotalScore / ((float) mFeed.mKeyFrameList.size())) / 40f;
    // The five cut-offs are 1/6, 2/6, 3/6, 4/6 and 5/6. A per-frame average of 40 points gives
    // 1.0, which is "SSS".
    if (avgScore < 6f / 36f) {
      return "C";
    } else if (avgScore < 12f / 36f) {
      return "B";
    } else if (avgScore < 18f / 36f) {
      return "A";
    } else if (avgScore < 24f / 36f) {
      return "S";
    } else if (avgScore < 30f / 36f) {
      return "SS";
    } else {
      return "SSS";
    }
  }
}
