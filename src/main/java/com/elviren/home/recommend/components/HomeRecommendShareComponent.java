/*
 * Binds the share area of a feed card, showing the feed's mFavoriteCount and a toast on click.
 */
package com.elviren.home.recommend.components;

import android.view.View;
import android.widget.TextView;

import com.elviren.bean.VideoFeed;
import com.elviren.component.Component;
import com.elviren.home.R;
import com.elviren.utils.ToastUtils;

public class HomeRecommendShareComponent extends Component {

    private VideoFeed mVideoFeed;

    private View mShareContainer;
    private TextView mShareTextView;

    @Override
    protected void doBindView() {
        mShareContainer = bindView(R.id.home_recommend_item_share_container);
        mShareTextView = bindView(R.id.home_recommend_item_share_text);
    }

    @Override
    protected void doInject() {
        mVideoFeed = inject("FEED");
    }

    @Override
    protected void onBind() {
        mShareTextView.setText(String.valueOf(mVideoFeed.mFavoriteCount));
        mShareContainer.setOnClickListener(v -> {
            ToastUtils.toast(getContext(),"do not support share!");
        });
        // Set to INVISIBLE after binding, so the area keeps its layout space but is not drawn and
        // gets no touches.
        mShareContainer.setVisibility(View.INVISIBLE);
    }

}
