/*
 * Paged list adapter for the two-column feed. DiffUtil matches rows by video id, each row inflates
 * item_double_col, and rendering is delegated to one DoubleColUiComponent added through
 * buildComponents.
 */
package com.elviren.home.doublecol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.elviren.bean.VideoFeed;
import com.elviren.component.ComponentGroup;
import com.elviren.component.ComponentPagedListAdapter;
import com.elviren.component.ComponentViewHolder;
import com.elviren.home.R;
import com.elviren.utils.TextUtils;

class DoubleColAdapter extends ComponentPagedListAdapter<VideoFeed> {

    public DoubleColAdapter() {
        // Items count as the same when the video ids match. Their contents count as equal only
        // when they are the same object.
        super(new DiffUtil.ItemCallback<VideoFeed>() {
            @Override
            public boolean areItemsTheSame(@NonNull final VideoFeed oldItem,
                                           @NonNull final VideoFeed newItem) {
                return TextUtils.equals(oldItem.mVideoId, newItem.mVideoId);
            }

            @Override
            public boolean areContentsTheSame(@NonNull final VideoFeed oldItem,
                                              @NonNull final VideoFeed newItem) {
                // Reference equality means a reloaded page with equal data but new objects rebinds
                // every matching row. For example, after a refresh the rows keep their positions
                // yet are drawn again.
                return oldItem == newItem;
            }
        });
    }

    @NonNull
    @Override
    public ComponentViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                  final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_double_col, parent, false);
        // attachToRoot is false because RecyclerView adds the view itself.
        return new ComponentViewHolder(view);
    }

    @Override
    protected void buildComponents(final ComponentGroup parent) {
        // Each holder carries only this one component.
        parent.add(new DoubleColUiComponent());
    }
}
