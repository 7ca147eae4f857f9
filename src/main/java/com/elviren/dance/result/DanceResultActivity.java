/*
 * Shows a dance session's result screen. onCreate fills the fields from the intent, hands them to
 * three components through a ComponentGroup and reports the finished dance. onDestroy unbinds the
 * group and disposes the report. The fields must be filled before the components are built,
 * because each component reads its values from the group by key.
 */
package com.elviren.dance.result;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elviren.bean.VideoFeed;
import com.elviren.component.ComponentGroup;
import com.elviren.dance.R;
import com.elviren.dance.result.component.DanceResultDetailComponent;
import com.elviren.dance.result.component.NextActionComponent;
import com.elviren.dance.result.component.RecommendListComponent;
import com.elviren.network.AddRelationUtils;

import io.reactivex.disposables.Disposable;

public class DanceResultActivity extends AppCompatActivity {

  // Filled in from the intent extras by ARouter's injector
  VideoFeed mFeed;
  long mTotalScore;
  float mCalorie;
  int mCombo;
  int mPerfect;
  boolean mIsPhoneMode;

  private ComponentGroup mComponentGroup;

  private Disposable mDisposable;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dance_result);
    // Must run before installComponents, or every component would be given default field values
    // and a null feed.
    ARouter.getInstance().inject(this);
    installComponents();
    // mFeed is dereferenced here, so this needs the FEED extra. The Disposable is kept only so
    // onDestroy can dispose it.
    mDisposable = AddRelationUtils.reportDanceEnd(mFeed.mVideoId, mTotalScore);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mComponentGroup.unbind();
    if (mDisposable != null) {
      mDisposable.dispose();
    }
  }

  private void installComponents() {
    // The keys given to provide must match the keys the components pass to inject. The calorie
    // value goes under "PROGRESS", so a component that reads calories has to ask for that key.
    mComponentGroup = ComponentGroup.instantiate(findViewById(R.id.result_root))
        .provide("FEED", mFeed)
        .provide("TOTAL_SCORE", mTotalScore)
        .provide("PROGRESS", mCalorie)
        .provide("COMBO", mCombo)
        .provide("PERFECT", mPerfect)
        .provide("IS_PHONE_MODE", mIsPhoneMode)
        .add(new RecommendListComponent())
        .add(new DanceResultDetailComponent())
        .add(new NextActionComponent())
        .bind();
  }
}
