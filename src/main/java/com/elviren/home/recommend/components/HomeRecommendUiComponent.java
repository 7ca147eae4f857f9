/*
 * Fills the main part of a feed card from the injected VideoFeed: the cover image through Glide, a
 * formatted dancing count, the title, the danced count and a row of coloured tag chips. The tags
 * come from parseRecommendTag, which builds a level tag and a category tag from the feed fields.
 * Each chip gets a fully rounded background in its tag's colour. Tapping the card's click area
 * logs an event and routes to the detail page for the feed's video id.
 */
package com.elviren.home.recommend.components;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elviren.bean.HomeRecommendTag;
import com.elviren.bean.VideoFeed;
import com.elviren.component.Component;
import com.elviren.event.Tracker;
import com.elviren.home.R;
import com.elviren.router.RouteUtils;
import com.elviren.ui.DrawableCreator;
import com.elviren.ui.WdRadiusStyle;
import com.elviren.utils.CollectionUtils;
import com.elviren.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendUiComponent extends Component {

    private VideoFeed mVideoFeed;

    private ImageView mCoverView;
    private View mClickView;
    private TextView mCoverIconText;
    private TextView mTitleView;
    private ViewGroup mTagContainer;
    private TextView mDanceTextView;

    @Override
    protected void doBindView() {
        mCoverView = bindView(R.id.home_recommend_item_cover);
        mClickView = bindView(R.id.home_recommend_item_click);
        mCoverIconText = bindView(R.id.home_recommend_item_cover_icon);
        mTitleView = bindView(R.id.home_recommend_item_title);
        mTagContainer = bindView(R.id.home_recommend_item_tag_container);
        mDanceTextView = bindView(R.id.home_recommend_item_dance_text);
    }

    @Override
    protected void doInject() {
        mVideoFeed = inject("FEED");
    }

    @Override
    protected void onBind() {
        // cover
        Glide.with(mCoverView).load(mVideoFeed.mCoverUrl).into(mCoverView);

        // The resource string is a format pattern filled with mFollowDancingCount.
        mCoverIconText.setText(String.format(CommonUtils.string(R.string.home_recommend_dancing_count), mVideoFeed.mFollowDancingCount));

        mTitleView.setText(mVideoFeed.mVideoName);

        mDanceTextView.setText(String.valueOf(mVideoFeed.mFollowDancedCount));

        // tags
        mTagContainer.removeAllViews();
        // The container was cleared just above because holders are recycled; without that, chips
        // from earlier feeds would pile up on each rebind.
        List<HomeRecommendTag> tags = parseRecommendTag();
        if (CollectionUtils.isEmpty(tags)) {
            mTagContainer.setVisibility(View.GONE);
        } else {
            mTagContainer.setVisibility(View.VISIBLE);
            for (HomeRecommendTag tag : tags) {
                TextView tagView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_home_recommend_tag, mTagContainer, false);
                tagView.setText(tag.mTitle);

                // The tag colour string is parsed with Color.TRANSPARENT supplied as the fallback
                // colour.
                Drawable backgroundDrawable = new DrawableCreator.Builder()
                        .setCornersStyle(WdRadiusStyle.FULL)
                        .setSolidColor(CommonUtils.paresColorSafely(tag.mTagColor, Color.TRANSPARENT))
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .build();
                tagView.setBackground(backgroundDrawable);

                mTagContainer.addView(tagView);
            }
        }

        // The lambda reads the mVideoFeed field when clicked, so it routes to whichever feed was
        // bound most recently.
        mClickView.setOnClickListener(v -> {
            Tracker.trackEvent(v.getContext(), "HomeRecommendUiComponent_click");
            RouteUtils.routeDetail(mVideoFeed.mVideoId);
        });
    }

    private List<HomeRecommendTag> parseRecommendTag() {
        List<HomeRecommendTag> tags = new ArrayList<>();

        HomeRecommendTag levelTag = new HomeRecommendTag();
        levelTag.mTitle = mVideoFeed.mVideoLevel;
        // Colour fields are stored without the hash, so "FF8800" becomes "#FF8800" before parsing.
        levelTag.mTagColor = "#" + mVideoFeed.mVideoLevelColor;

        HomeRecommendTag categorizeTag = new HomeRecommendTag();
        // With a null or empty category list, the category tag keeps a null title but is still
        // added.
        if (mVideoFeed.mVideoCategoryList != null && mVideoFeed.mVideoCategoryList.size() > 0) {
            categorizeTag.mTitle = mVideoFeed.mVideoCategoryList.get(0);
        }
        categorizeTag.mTagColor = "#" + mVideoFeed.mVideoCategoryColor;

        // Both tags are always added, level first, so the returned list always has two entries.
        tags.add(levelTag);
        tags.add(categorizeTag);
        return tags;
    }

}
