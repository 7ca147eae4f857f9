/*
 * ButterKnife binding for PersonalDetailContainerActivity: the constructor finds the title text
 * view and the fragment container in the given root view and wires the back icon to
 * onBackBtnPressed. unbind clears both fields, drops the click listener and detaches the target.
 */
package com.dravoza.elviren.personal.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravoza.elviren.R;

public class PersonalDetailContainerActivity_ViewBinding implements Unbinder {
  private PersonalDetailContainerActivity target;

  private View ivBackView;

  public PersonalDetailContainerActivity_ViewBinding(PersonalDetailContainerActivity target) {
    // The single-argument form searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalDetailContainerActivity_ViewBinding(final PersonalDetailContainerActivity target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFragmentLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'mFragmentLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackBtnPressed'");
    ivBackView = view;
    // DebouncingOnClickListener drops a click that comes right after one already handled, so a
    // quick double tap causes one back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackBtnPressed();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDetailContainerActivity target = this.target;
    // A second unbind throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mFragmentLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
