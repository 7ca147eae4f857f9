/*
 * Adapts a video's ranking list to RecyclerView rows, giving each FeedDetailRankViewHolder the
 * activity, the entry and a one-based rank taken from its list position. setRankList and
 * setActivity supply the data and do not notify observers, so they are meant to be called before
 * the adapter is attached.
 */
package com.elviren.home.detail.page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elviren.home.R;
import com.elviren.home.detail.model.FeedDetailRankModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class FeedDetailRankAdapter extends RecyclerView.Adapter<FeedDetailRankViewHolder> {

    private List<FeedDetailRankModel> mRankList;

    /**
     * Held weakly so the adapter does not keep the activity alive; bind still needs the activity
     * for its Glide image load.
     */
    private WeakReference<Activity> mActivityWeakReference;

    public void setRankList(List<FeedDetailRankModel> rankList) {
        mRankList = rankList;
    }

    public void setActivity(Activity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
    }

    @NonNull
    @Override
    public FeedDetailRankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedDetailRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_detail_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedDetailRankViewHolder holder, int position) {
        if (mRankList == null || mRankList.size() <= position) {
            return;
        }
        // Skips binding when the reference is cleared, so Glide.with is never handed null.
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null) {
            return;
        }
        // Rank comes from the position, so position 0 gives rank 1; the model's index field is not
        // used.
        holder.bind(mActivityWeakReference.get(), mRankList.get(position), position + 1);
    }

    @Override
    public int getItemCount() {
        return mRankList == null ? 0 : mRankList.size();
    }
}
