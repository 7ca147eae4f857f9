/*
 * Copies the launch intent's extras into the fields of a DanceResultActivity when ARouter injects
 * into it. The feed is read as a Serializable extra and an error is logged when it is absent. The
 * other extras take the field's current value as their default, so a missing key leaves that field
 * as it was.
 */
package com.elviren.dance.result;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elviren.bean.VideoFeed;

public class DanceResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService.class);
    DanceResultActivity substitute = (DanceResultActivity) target;
    substitute.mFeed = (VideoFeed)substitute.getIntent().getSerializableExtra("FEED");
    if (null == substitute.mFeed) {
      Log.e("ARouter::", "The field 'mFeed' is null, in class '" + DanceResultActivity.class.getName() + "!");
    }
    // Passing the field as the default keeps it unchanged when the key is absent, which for a new
    // activity means 0, 0f or false.
    substitute.mTotalScore = substitute.getIntent().getLongExtra("TOTAL_SCORE", substitute.mTotalScore);
    substitute.mCalorie = substitute.getIntent().getFloatExtra("CALORIE", substitute.mCalorie);
    substitute.mCombo = substitute.getIntent().getIntExtra("COMBO", substitute.mCombo);
    substitute.mPerfect = substitute.getIntent().getIntExtra("PERFECT", substitute.mPerfect);
    substitute.mIsPhoneMode = substitute.getIntent().getBooleanExtra("IS_PHONE_MODE", substitute.mIsPhoneMode);
  }
}
