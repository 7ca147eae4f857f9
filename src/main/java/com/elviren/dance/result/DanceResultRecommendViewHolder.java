/*
 * Holds the title, count and cover views of one recommendation card, looked up once from the item
 * layout so binding does not search for them again.
 */
package com.elviren.dance.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elviren.dance.R;

public class DanceResultRecommendViewHolder extends RecyclerView.ViewHolder {

  public TextView mTvTitle;
  public TextView mTvVideoPlayCount;
  public TextView mTvPlayedCount;
  public ImageView mImgCover;

  public DanceResultRecommendViewHolder(View itemView) {
    super(itemView);
    mTvTitle = itemView.findViewById(R.id.tv_title);
    mTvVideoPlayCount = itemView.findViewById(R.id.tv_video_play_count);
    mTvPlayedCount = itemView.findViewById(R.id.tv_played_count);
    mImgCover = itemView.findViewById(R.id.iv_cover_image);
  }
}
