/*
 * Shows one video card in the personal grid, filling cover, title and click routing from a
 * PersonalVideoFeed. A flag given at construction chooses which detail the card shows. When the
 * flag is true, the card shows the followed-dance count. When it is false, it shows the last dance
 * time, parsed from the feed's timestamp string.
 */
package com.dravoza.elviren.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravoza.elviren.R;
import com.dravoza.elviren.personal.activity.bean.PersonalVideoFeed;
import com.dravoza.elviren.personal.util.TimeUtil;
import com.elviren.router.RouteUtils;
import com.elviren.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PersonalHomeGridItemViewHolder extends RecyclerView.ViewHolder {

  private static final int CARD_CORNER_RADIUS = CommonUtils.dip2px(10);

  private final ImageView mIvCoverImage;
  private final TextView mTvTitle;
  private final TextView mTvLastDanceTime;
  private final TextView mTvDanceCount;

  /**
   * Fixed per holder, so the adapter's flag decides the mode for every card it creates.
   */
  private final boolean mIsShowingComment;

  public PersonalHomeGridItemViewHolder(View itemView, boolean isShowingComment) {
    super(itemView);
    mIvCoverImage = itemView.findViewById(R.id.iv_cover_image);
    mTvTitle = itemView.findViewById(R.id.tv_title);
    mTvLastDanceTime = itemView.findViewById(R.id.tv_last_dance_time);
    mTvDanceCount = itemView.findViewById(R.id.tv_dance_count);
    Group scoreGroup = itemView.findViewById(R.id.g_score);
    Group commentGroup = itemView.findViewById(R.id.g_comment);
    // Only the false case changes visibility: the score group is shown and the comment group
    // hidden; when true, both keep what the layout declares.
    if (!isShowingComment) {
      scoreGroup.setVisibility(View.VISIBLE);
      commentGroup.setVisibility(View.GONE);
    }
    mIsShowingComment = isShowingComment;
  }

  public void setData(PersonalVideoFeed feed) {
    Random rand = new Random();

    Glide.with(mIvCoverImage)
        .load(feed.coverImageUrl)
        .into(mIvCoverImage);

    mTvTitle.setText(feed.videoName);

    // The listener is replaced on every bind, so a recycled holder routes to the videoId of its
    // current feed.
    itemView.setOnClickListener(v -> RouteUtils.routeDetail(feed.videoId));

    if (mIsShowingComment) {
      mTvDanceCount.setText(String.valueOf(feed.followDancedCount));
    } else {
      Date lastDanceTime = null;
      try {
        // Expects text such as "2020-05-01 18:30:00"; if parsing fails or the string is null, the
        // exception is caught and lastDanceTime stays null when handed to TimeUtil.
        lastDanceTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(feed.lastModifyTime);
      } catch (Exception e) {
        e.printStackTrace();
      }
      mTvLastDanceTime.setText(TimeUtil.getTimeFormatText(lastDanceTime));
    }

  }
}
