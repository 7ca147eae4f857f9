/*
 * Binds the fragment's view fields to the views of an inflated layout and later clears them again.
 * The constructor looks up each view by id and stores it cast to the field's type. unbind() sets
 * the same fields back to null, so the two lists have to stay in step whenever a field is added or
 * removed.
 */
package com.dravoza.elviren.personal.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dravoza.elviren.R;
import com.dravoza.elviren.personal.view.CircleImageView;
import com.youth.banner.Banner;

public class PersonalHomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are bound; null means unbind() has already run.
   */
  private PersonalHomeFragment target;

  /**
   * source must be the inflated root that contains every id below; if a view is missing or has a
   * different type, the lookup fails with an exception whose message uses the quoted field
   * description.
   */
  public PersonalHomeFragment_ViewBinding(PersonalHomeFragment target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivSettings = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Ids do not always mirror field names (recent_fragment, appbarlayout, personal_banner), so
    // search by the id when changing the layout.
    target.flRecentFragment = Utils.findRequiredViewAsType(source, R.id.recent_fragment, "field 'flRecentFragment'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llPersonalName = Utils.findRequiredViewAsType(source, R.id.ll_personal_name, "field 'llPersonalName'", LinearLayout.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mTvLikeDes = Utils.findRequiredViewAsType(source, R.id.tv_like_des, "field 'mTvLikeDes'", TextView.class);
    target.mTvWatched = Utils.findRequiredViewAsType(source, R.id.tv_watched, "field 'mTvWatched'", TextView.class);
    target.mTvWatchedDes = Utils.findRequiredViewAsType(source, R.id.tv_watched_des, "field 'mTvWatchedDes'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.personal_banner, "field 'mBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first so the fields can still be cleared after the member is
    // nulled.
    PersonalHomeFragment target = this.target;
    // A second call to unbind() ends here with an exception rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each reference stops the fragment from keeping views of a destroyed layout alive.
    target.ivBg = null;
    target.ivHead = null;
    target.ivMessage = null;
    target.ivSettings = null;
    target.toolbar = null;
    target.flRecentFragment = null;
    target.appBarLayout = null;
    target.tvNickName = null;
    target.tvAge = null;
    target.tvGender = null;
    target.tvLocation = null;
    target.llPersonalName = null;
    target.mTvLike = null;
    target.mTvLikeDes = null;
    target.mTvWatched = null;
    target.mTvWatchedDes = null;
    target.mBanner = null;
  }
}
