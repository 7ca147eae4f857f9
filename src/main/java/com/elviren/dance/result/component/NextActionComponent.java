/*
 * Wires the result screen's three buttons. One restarts the same video by opening its detail route
 * and closing the screen, one shows a saved toast and sets a flag, and one just closes the screen.
 * The save button is made invisible unless the session ran in phone mode.
 */
package com.elviren.dance.result.component;

import android.view.View;

import com.elviren.bean.VideoFeed;
import com.elviren.component.Component;
import com.elviren.dance.R;
import com.elviren.router.RouteUtils;
import com.elviren.utils.ToastUtils;

public class NextActionComponent extends Component {

  private VideoFeed mFeed;
  private View mSaveVideoBtn;
  private boolean mNeedSaveVideo;
  private boolean mIsPhoneMode;

  @Override protected void doBindView() {
    super.doBindView();
    // The click reads mFeed, which is set in doInject, so it depends on injection having run
    // before any tap.
    bindView(R.id.result_dance_again_btn).setOnClickListener(v -> {
      // 继续跳舞
      RouteUtils.routeDetail(mFeed.mVideoId);
      getActivity().finish();
    });
    mSaveVideoBtn = bindView(R.id.result_save_video_btn);
    mSaveVideoBtn.setOnClickListener(v -> {
      // 保存视频
      ToastUtils.toast(getContext(), "视频已保存");
      mNeedSaveVideo = true;
    });
    bindView(R.id.result_exit).setOnClickListener(v -> {
      // 结束跳舞
      getActivity().finish();
    });
  }

  @Override protected void doInject() {
    super.doInject();
    mFeed = inject("FEED");
    mIsPhoneMode = (Boolean) inject("IS_PHONE_MODE");
  }

  @Override protected void onBind() {
    super.onBind();
    if (!mIsPhoneMode) {
      // INVISIBLE rather than GONE keeps the button's space in the layout.
      mSaveVideoBtn.setVisibility(View.INVISIBLE);
    }
  }
}
