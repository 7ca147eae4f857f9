/*
 * Fills one ranking row. Ranks 1 to 3 get the top background, a gold name colour and a medal icon;
 * other ranks get the common background, a translucent white name and a hidden icon. Each branch
 * sets background, colour and icon visibility, so a recycled row keeps no styling from its
 * previous rank. The avatar is then loaded circle-cropped with Glide using the given activity,
 * followed by the rank, name and score text.
 */
package com.elviren.home.detail.page;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elviren.home.R;
import com.elviren.home.detail.model.FeedDetailRankModel;

public class FeedDetailRankViewHolder extends RecyclerView.ViewHolder {

    private final View mItemView;
    private final ImageView mIcon;
    private final ImageView mAvatar;
    private final TextView mRank;
    private final TextView mName;
    private final TextView mScore;

    public FeedDetailRankViewHolder(@NonNull View itemView) {
        super(itemView);
        mItemView = itemView;
        mIcon = itemView.findViewById(R.id.feed_detail_rank_item_icon);
        mAvatar = itemView.findViewById(R.id.feed_detail_rank_item_avatar);
        mRank = itemView.findViewById(R.id.feed_detail_rank_item_rank);
        mName = itemView.findViewById(R.id.feed_detail_rank_item_name);
        mScore = itemView.findViewById(R.id.feed_detail_rank_item_score);
    }

    public void bind(Activity activity, FeedDetailRankModel model, int rank) {
        // Ranks 1, 2 and 3 take this branch.
        if (rank < 4) {
            mItemView.setBackgroundResource(R.drawable.rank_list_item_top_user);
            mIcon.setVisibility(View.VISIBLE);
            mName.setTextColor(Color.parseColor("#FBC45D"));
            // Preset to the first-place medal, which the default case keeps for any rank below 1.
            int icon = R.drawable.icon_rank_first;
            switch (rank) {
                case 1:
                    icon = R.drawable.icon_rank_first;
                    break;
                case 2:
                    icon = R.drawable.icon_rank_second;
                    break;
                case 3:
                    icon = R.drawable.icon_rank_third;
                    break;
                default:
                    break;
            }
            mIcon.setImageResource(icon);
        } else {
            mItemView.setBackgroundResource(R.drawable.rank_list_item_common_user);
            // ARGB colour: white at alpha 0x99, about 60% opacity.
            mName.setTextColor(Color.parseColor("#99FFFFFF"));
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            mIcon.setVisibility(View.INVISIBLE);
        }
        // Glide.with(activity) ties the load to that activity's lifecycle, and circleCropTransform
        // crops the avatar into a circle.
        Glide.with(activity)
                .load(model.avatar)
                .apply(RequestOptions.circleCropTransform())
                .into(mAvatar);
        // For example, rank 4 shows as 第4名.
        mRank.setText("第" + rank + "名");
        mName.setText(model.nickName);
        // The float score is shown unrounded, so 87.5 stays 87.5 and 90 shows as 90.0, unlike the
        // rounded scores in the grade rows.
        mScore.setText(String.valueOf(model.danceScore));
    }

}
