/*
 * Fills the description panel of a video detail page from the injected feed. onBindView looks up
 * the views. onBind then writes the title, level, energy, first category, description, creation
 * date and two counts, so it depends on onBindView having run first. The description can be
 * expanded and collapsed with a check box, and a one-time layout listener hides that check box
 * when the text already fits. The presenter also shares FEED_DETAIL_OBSERVABLE through
 * FeedDetailDescribePresenterAccessorFactory.
 */
package com.elviren.home.detail.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elviren.bean.VideoFeed;
import com.elviren.di.inject.Inject;
import com.elviren.di.provider.Provider;
import com.elviren.home.R;
import com.elviren.home.detail.model.FeedDetailResponse;
import com.elviren.presenter.Presenter;
import com.elviren.utils.ObservableData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeedDetailDescribePresenter extends Presenter {

    @Inject("FEED")
    VideoFeed mFeed;

    /**
     * Exposed to other objects under this key through the accessor factory; it starts out holding
     * null.
     */
    @Provider("FEED_DETAIL_OBSERVABLE")
    ObservableData<FeedDetailResponse> mFeedDetailObservable = new ObservableData<>(null);

    @Inject("LANDSCAPE_OBSERVABLE")
    ObservableData<Boolean> mLandscapeObservable;

    private TextView mTitle;
    private TextView mHot;
    private TextView mDesc;
    private TextView mCreateTime;
    private TextView mPlayTime;
    private TextView mDanceCount;

    private CheckBox mExpandDes;

    /**
     * Makes the fit check below run only once, on the first global layout after binding, even
     * though the listener fires on every later layout.
     */
    private boolean hasInitialed;

    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);
        mTitle = rootView.findViewById(R.id.feed_detail_title);
        mHot = rootView.findViewById(R.id.feed_detail_hot);
        mDesc = rootView.findViewById(R.id.feed_detail_description);
        mCreateTime = rootView.findViewById(R.id.tv_create_time);
        mPlayTime = rootView.findViewById(R.id.tv_play_count);
        mDanceCount = rootView.findViewById(R.id.tv_dance_count);
        mExpandDes = rootView.findViewById(R.id.feed_detail_expand_btn);
    }

    @Override
    protected void onBind() {
        super.onBind();
        mTitle.setText(mFeed.mVideoName);

        // Only the first category is shown; a null or empty list leaves the style part blank.
        String type = "";
        if (mFeed.mVideoCategoryList != null && mFeed.mVideoCategoryList.size() > 0) {
            type = mFeed.mVideoCategoryList.get(0);
        }
        // Level and category are filled with %s and energy with %d, so mConsumeEnergy must be an
        // integer type; for example, energy 3 appears as "体力消耗 | 3".
        mHot.setText(String.format(Locale.getDefault(), "难度 | %s    体力消耗 | %d    风格| %s", mFeed.mVideoLevel, mFeed.mConsumeEnergy, type));
        mDesc.setText(mFeed.mVideoDesc);

        // On first layout, hide the expand button if the description fits without ellipsis
        mDesc.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!hasInitialed) {
                // Checks the last line: zero ellipsized characters there means the whole text is
                // visible, so there is nothing to expand.
                if (mDesc.getLayout().getEllipsisCount(mDesc.getLineCount() - 1) == 0) {
                    mExpandDes.setVisibility(View.GONE);
                }
                hasInitialed = true;
            }
        });

        mExpandDes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mDesc.setMaxLines(Integer.MAX_VALUE);
            } else {
                // Collapsing returns to a single line with the end ellipsized; valueOf("END")
                // resolves to TruncateAt.END.
                mDesc.setMaxLines(1);
                mDesc.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
        });

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Parsing and then formatting with the same pattern keeps only the leading yyyy-MM-dd
            // part, because parse ignores any trailing text. A null or unparsable value is caught
            // here, and the view keeps its layout text.
            Date date = format.parse(mFeed.mCreateTime);
            mCreateTime.setText(String.format("发布于%s", format.format(date)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDanceCount.setText(String.valueOf(mFeed.mFollowDancedCount));
        mPlayTime.setText(String.valueOf(mFeed.mFollowDancingCount));
    }

}
