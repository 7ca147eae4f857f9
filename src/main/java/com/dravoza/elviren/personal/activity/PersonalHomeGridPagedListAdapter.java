/*
 * Feeds paged PersonalVideoFeed items into grid holders, passing each one the comment flag given
 * at construction. DiffUtil identifies items by videoId and compares contents by reference, so a
 * newly delivered object with the same id is rebound.
 */
package com.dravoza.elviren.personal.activity;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.dravoza.elviren.R;
import com.dravoza.elviren.personal.activity.bean.PersonalVideoFeed;
import com.elviren.utils.CommonUtils;

/**
 * Paged adapter showing the personal home videos as cards with rounded corners.
 */
public class PersonalHomeGridPagedListAdapter extends PagedListAdapter<PersonalVideoFeed, PersonalHomeGridItemViewHolder> {

  private boolean mIsShowingComment;

  public PersonalHomeGridPagedListAdapter(boolean isShowingComment) {
    super(new DiffUtil.ItemCallback<PersonalVideoFeed>() {
      @Override
      public boolean areContentsTheSame(@NonNull PersonalVideoFeed oldItem, @NonNull PersonalVideoFeed newItem) {
        // Reference equality: two equal-valued objects from separate responses still count as
        // changed and trigger a rebind.
        return oldItem == newItem;
      }

      @Override
      public boolean areItemsTheSame(@NonNull PersonalVideoFeed oldData, @NonNull PersonalVideoFeed newData) {
        // Requires a non-null videoId on the old item, because equals is called on it.
        return oldData.videoId.equals(newData.videoId);
      }
    });
    mIsShowingComment = isShowingComment;
  }

  @NonNull
  @Override
  public PersonalHomeGridItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.personal_home_grid_item, viewGroup, false);
    // Clipping to the outline makes child content, such as the cover image, follow the rounded
    // corners.
    view.setClipToOutline(true);
    view.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        // Reads the current width and height whenever the outline is queried, so the 8dp rounding
        // tracks the card's laid-out size.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CommonUtils.dip2px(8));
      }
    });
    return new PersonalHomeGridItemViewHolder(view, mIsShowingComment);
  }

  @Override
  public void onBindViewHolder(@NonNull PersonalHomeGridItemViewHolder recentItemViewHolder, int i) {
    recentItemViewHolder.setData(getItem(i));
  }
}
