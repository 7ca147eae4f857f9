/*
 * Paged adapter for search results: each row is inflated from item_search_result and filled by a
 * single SearchResultUiComponent, while a DiffUtil callback decides which rows changed between
 * lists.
 */
package com.elviren.search.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.elviren.bean.VideoFeed;
import com.elviren.component.ComponentGroup;
import com.elviren.component.ComponentPagedListAdapter;
import com.elviren.component.ComponentViewHolder;
import com.elviren.search.R;
import com.elviren.utils.TextUtils;

class SearchResultAdapter extends ComponentPagedListAdapter<VideoFeed> {

  public SearchResultAdapter() {
    // The diff is two-stage: rows match only when they are the very same object, and matched rows
    // count as unchanged when their mVideoId values are equal.
    super(new DiffUtil.ItemCallback<VideoFeed>() {
      @Override
      public boolean areItemsTheSame(VideoFeed oldItem, VideoFeed newItem) {
        return oldItem == newItem;
      }

      @Override
      public boolean areContentsTheSame(VideoFeed oldItem, VideoFeed newItem) {
        return TextUtils.equals(oldItem.mVideoId, newItem.mVideoId);
      }
    });
  }

  @Override
  public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
    return new ComponentViewHolder(itemView);
  }

  @Override
  protected void buildComponents(ComponentGroup group) {
    group.add(new SearchResultUiComponent());
  }
}
