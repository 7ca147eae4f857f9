/*
 * Binds one search result row: doBindView looks up the cover, duration, title and dance-count
 * views, doInject takes the VideoFeed under the key FEED, and onBind fills the views from it and
 * makes a cover tap open the video's detail page.
 */
package com.elviren.search.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elviren.bean.VideoFeed;
import com.elviren.component.Component;
import com.elviren.router.RouteUtils;
import com.elviren.search.R;
import com.elviren.ui.DrawableCreator;
import com.elviren.ui.WdRadiusStyle;
import com.elviren.utils.CommonUtils;

class SearchResultUiComponent extends Component {

  /**
   * Computed once from 10 dp for all rows; the value in pixels depends on the device density.
   */
  private static final int COVER_RADIUS = CommonUtils.dip2px(10);

  private ImageView mCoverView;

  private TextView mDurationView;

  private TextView mTitleView;

  private TextView mDanceCountView;

  private VideoFeed mVideoFeed;

  @Override
  protected void doBindView() {
    mCoverView = bindView(R.id.search_result_cover);
    mDurationView = bindView(R.id.search_result_duration);
    mTitleView = bindView(R.id.search_result_title);
    mDanceCountView = bindView(R.id.search_result_dance_count);
  }

  @Override
  protected void doInject() {
    // The feed must be injected before onBind runs, since onBind reads its fields without a null
    // check.
    mVideoFeed = inject("FEED");
  }

  @Override
  protected void onBind() {
    super.onBind();

    // CenterCrop runs before RoundedCorners, so the image is cropped to the view first and the
    // corners are rounded on the cropped bitmap.
    Glide.with(mCoverView).load(mVideoFeed.mCoverUrl).apply(new RequestOptions().transform(
        new CenterCrop(), new RoundedCorners(COVER_RADIUS))).into(mCoverView);

    mTitleView.setText(mVideoFeed.mVideoName);
    mDurationView.setText("6:00");
    // A new background drawable is built on every bind: a full-radius rectangle in black_alpha_60.
    mDurationView.setBackground(new DrawableCreator.Builder().setCornersStyle(WdRadiusStyle.FULL)
        .setSolidColor(CommonUtils.color(R.color.black_alpha_60))
        .setShape(DrawableCreator.Shape.Rectangle)
        .build());
    mDanceCountView.setText(String.valueOf(mVideoFeed.mDanceAmount));

    // The listener reads mVideoFeed when tapped, so a rebound row opens the feed it holds at that
    // moment.
    mCoverView.setOnClickListener(view -> {
      RouteUtils.routeDetail(mVideoFeed.mVideoId);
    });
  }
}
