/*
 * Shows recommended videos as rounded cards in a paged RecyclerView list. The diff callback
 * decides which rows changed when a new paged list arrives. Each view holder is inflated with an
 * outline that clips it to a rounded rectangle. Binding writes the follow-dance count, title and
 * like count, loads the cover with Glide and opens the video's detail route on click.
 */
package com.elviren.dance.result;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;
import com.elviren.bean.VideoFeed;
import com.elviren.dance.R;
import com.elviren.router.RouteUtils;
import com.elviren.utils.CommonUtils;
import com.elviren.utils.TextUtils;

import java.util.Locale;

public class DanceResultRecommendAdapter
    extends PagedListAdapter<VideoFeed, DanceResultRecommendViewHolder> {
  /**
   * Converted to pixels once, when the class loads, and shared by every card.
   */
  private static final int CARD_CORNER_RADIUS = CommonUtils.dip2px(10.0F);

  public DanceResultRecommendAdapter() {
    super(new DiffUtil.ItemCallback<VideoFeed>() {

      @Override
      public boolean areItemsTheSame(
          @NonNull VideoFeed oldItem,
          @NonNull VideoFeed newItem
      ) {
        // Two items count as the same video by id. Their contents are the same only when they are
        // one object.
        return TextUtils.equals(oldItem.mVideoId, newItem.mVideoId);
      }

      @Override
      public boolean areContentsTheSame(
          @NonNull VideoFeed oldItem,
          @NonNull VideoFeed newItem
      ) {
        // Reference equality means an equal but separate object from a new page is still rebound.
        return oldItem == newItem;
      }
    });
  }

  @NonNull @Override
  public DanceResultRecommendViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent,
      int viewType
  ) {
    // Passes false for attachToRoot because RecyclerView attaches the item view itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_dance_result_recommend, parent, false);
    // Clipping applies the outline below to the card's content. The outline reads the view's
    // current width and height, so the corners follow the card's size.
    view.setClipToOutline(true);
    view.setOutlineProvider(new ViewOutlineProvider() {

      @Override
      public void getOutline(
          View view,
          Outline outline
      ) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CARD_CORNER_RADIUS);
      }
    });
    return new DanceResultRecommendViewHolder(view);
  }

  @Override
  public void onBindViewHolder(
      @NonNull DanceResultRecommendViewHolder holder,
      int position
  ) {
    VideoFeed item = getItem(position);

    // PagedListAdapter returns null for placeholders that have not loaded yet, and those rows are
    // left unbound.
    if (item == null) {
      return;
    }

    holder.mTvPlayedCount.setText(String.format(Locale.getDefault(), "%d 跟跳", item.mFollowDancedCount));
    holder.mTvTitle.setText(item.mVideoName);
    holder.mTvVideoPlayCount.setText(String.format(Locale.getDefault(), "收藏量：%d", item.mLikeCount));
    Glide.with(holder.mImgCover).load(item.mCoverUrl).fitCenter().into(holder.mImgCover);
    // The lambda captures this row's item, so a recycled holder gets a new listener on each bind.
    holder.itemView.setOnClickListener(v -> RouteUtils.routeDetail(item.mVideoId));
  }

}
