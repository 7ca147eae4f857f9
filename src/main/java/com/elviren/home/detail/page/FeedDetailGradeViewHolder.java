/*
 * Shows one score entry: the zero-based index plus one, the score rounded to whole points with a 分
 * suffix, and the time string exactly as received.
 */
package com.elviren.home.detail.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elviren.home.R;
import com.elviren.home.detail.model.FeedDetailGradeModel;

import java.util.Locale;

public class FeedDetailGradeViewHolder extends RecyclerView.ViewHolder {

    private final View mItemView;
    private final TextView mIndex;
    private final TextView mGrade;
    private final TextView mTime;

    public FeedDetailGradeViewHolder(@NonNull View itemView) {
        super(itemView);
        mItemView = itemView;
        mIndex = itemView.findViewById(R.id.feed_detail_grade_index);
        mGrade = itemView.findViewById(R.id.feed_detail_grade_item_grade);
        mTime = itemView.findViewById(R.id.feed_detail_grade_item_time);
    }

    public void bind(FeedDetailGradeModel model) {
        mTime.setText(model.lastModifyTime);
        // %.0f rounds half up, so 87.5 shows as 88分 and 87.4 as 87分.
        mGrade.setText(String.format(Locale.getDefault(), "%.0f分", model.danceScore));
        // Index 0 from the data shows as 1.
        mIndex.setText(String.valueOf(model.index + 1));
    }

}
