/*
 * Sets DanceGameActivity's mVideoFeed from the serializable intent extra under the FEED key during
 * ARouter injection. When that extra is absent the field is null and an error is logged. If the
 * extra holds another type, the cast throws.
 */
package com.dravoza.elviren.dancegame;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elviren.bean.VideoFeed;

public class DanceGameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DanceGameActivity substitute = (DanceGameActivity)target;
    substitute.mVideoFeed = (VideoFeed) substitute.getIntent().getSerializableExtra(DanceGameAccessIds.FEED);
    if (null == substitute.mVideoFeed) {
      Log.e("ARouter::", "The field 'mVideoFeed' is null, in class '" + DanceGameActivity.class.getName() + "!");
    }
  }
}
