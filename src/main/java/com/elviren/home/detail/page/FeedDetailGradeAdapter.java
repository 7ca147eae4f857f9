/*
 * Adapts the user's score list to RecyclerView rows, one FeedDetailGradeViewHolder per entry,
 * inflated from item_feed_detail_grade. setList and setActivity are meant to be called before the
 * adapter is attached. Neither calls notifyDataSetChanged, so later changes show only when rows
 * rebind.
 */
package com.elviren.home.detail.page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elviren.home.R;
import com.elviren.home.detail.model.FeedDetailGradeModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class FeedDetailGradeAdapter extends RecyclerView.Adapter<FeedDetailGradeViewHolder> {

    private List<FeedDetailGradeModel> mGradeList;

    /**
     * Held weakly so the adapter does not keep the activity alive; once the reference is cleared,
     * rows stop binding.
     */
    private WeakReference<Activity> mActivityWeakReference;

    public void setList(List<FeedDetailGradeModel> gradeList) {
        mGradeList = gradeList;
    }

    public void setActivity(Activity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
    }

    @NonNull
    @Override
    public FeedDetailGradeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedDetailGradeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_detail_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedDetailGradeViewHolder holder, int position) {
        // Guards against a position past the end of a shorter or null list; such a row is left
        // untouched.
        if (mGradeList == null || mGradeList.size() <= position) {
            return;
        }
        // Without a live activity, the row keeps whatever it last showed or its inflated content.
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null) {
            return;
        }
        holder.bind(mGradeList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mGradeList == null ? 0 : mGradeList.size();
    }
}
