/*
 * Binds one feed item in the two-column grid. The injected FEED supplies a rounded cover image, a
 * title, a duration badge and the mDanceAmount count, and tapping the cover opens that video's
 * detail page.
 */
package com.elviren.home.doublecol;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elviren.bean.VideoFeed;
import com.elviren.component.Component;
import com.elviren.home.R;
import com.elviren.router.RouteUtils;
import com.elviren.ui.DrawableCreator;
import com.elviren.ui.WdRadiusStyle;
import com.elviren.utils.CommonUtils;

class DoubleColUiComponent extends Component {

    /**
     * Corner radius in pixels, converted from 10dp once per class load.
     */
    private static final int COVER_RADIUS = CommonUtils.dip2px(10);

    /**
     * Video
     */
    private VideoFeed mVideoFeed;

    private ImageView mCoverView;
    private TextView mDurationView;
    private TextView mTitleView;
    private TextView mDanceCountView;

    @Override
    protected void doBindView() {
        mCoverView = bindView(R.id.double_col_cover);
        mDurationView = bindView(R.id.double_col_duration);
        mTitleView = bindView(R.id.double_col_title);
        mDanceCountView = bindView(R.id.double_col_dance_count);
    }

    @Override
    protected void doInject() {
        mVideoFeed = inject("FEED");
    }

    @Override
    protected void onBind() {
        // Glide center-crops the cover before rounding it, so the corners are cut on the cropped
        // image rather than on the source.
        super.onBind();
        // 封面
        Glide.with(mCoverView)
                .load(mVideoFeed.mCoverUrl)
                .apply(new RequestOptions().transform(
                        new CenterCrop(),
                        new RoundedCorners(COVER_RADIUS)))
                .into(mCoverView);

        // 标题
        mTitleView.setText(mVideoFeed.mVideoName);

        // 时长
        // TODO 转换为时长
        mDurationView.setText("6:00");
        // A fresh, fully rounded background drawable is built on every bind.
        mDurationView.setBackground(new DrawableCreator.Builder()
                .setCornersStyle(WdRadiusStyle.FULL)
                .setSolidColor(CommonUtils.color(R.color.black_alpha_60))
                .setShape(DrawableCreator.Shape.Rectangle)
                .build());

        //  舞者数
        mDanceCountView.setText(String.valueOf(mVideoFeed.mDanceAmount));

        // The lambda reads mVideoFeed when tapped, so after a rebind it opens the newly bound
        // video.
        mCoverView.setOnClickListener(v -> RouteUtils.routeDetail(mVideoFeed.mVideoId));
    }
}
