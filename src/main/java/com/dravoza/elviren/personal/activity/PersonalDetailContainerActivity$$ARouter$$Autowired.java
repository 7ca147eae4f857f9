/*
 * ARouter injector for PersonalDetailContainerActivity: inject reads the "content" int and "title"
 * string extras from the launching Intent into the activity's fields. Each field keeps its current
 * value when its extra is absent, so a missing content stays 0.
 */
package com.dravoza.elviren.personal.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalDetailContainerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalDetailContainerActivity substitute = (PersonalDetailContainerActivity)target;
    substitute.mContentType = substitute.getIntent().getIntExtra("content", substitute.mContentType);
    substitute.mTitle = substitute.getIntent().getExtras() == null ? substitute.mTitle : substitute.getIntent().getExtras().getString("title", substitute.mTitle);
    // A missing title is only logged; mTitle stays null and injection carries on.
    if (null == substitute.mTitle) {
      Log.e("ARouter::", "The field 'mTitle' is null, in class '" + PersonalDetailContainerActivity.class.getName() + "!");
    }
  }
}
