/*
 * Fills FeedDetailActivity's feed field from its launching intent when ARouter injection runs on
 * that activity.
 */
package com.elviren.home.detail;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elviren.model.Feed;

public class FeedDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedDetailActivity substitute = (FeedDetailActivity)target;
    // The "FEED" extra is read as a Serializable and cast, so an extra of another type fails here
    // with a ClassCastException.
    substitute.mFeed = (Feed) substitute.getIntent().getSerializableExtra("FEED");
    // A missing extra is only logged; the field stays null and inject returns normally.
    if (null == substitute.mFeed) {
      Log.e("ARouter::", "The field 'mFeed' is null, in class '" + FeedDetailActivity.class.getName() + "!");
    }
  }
}
