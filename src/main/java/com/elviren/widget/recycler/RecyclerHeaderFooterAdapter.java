/*
 * Positions run headers first, then the body, then the footers. Header and footer view types come
 * from the low end of the int range so onCreateViewHolder can route each type to its source.
 * Header and footer holders simply wrap their stored View, and only body positions are bound.
 * Three observers carry changes back, each shifting its source's positions into this adapter's.
 */
package com.elviren.widget.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a body adapter with header views before it and footer views after it. The headers, the
 * body and the footers each report their changes to this adapter, shifted to its positions.
 */
public class RecyclerHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // header i has view type TYPE_HEADER + i, footer i TYPE_FOOTER + i
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * MIN_VALUE / 2 leaves room for about a billion header types below the footer range. A body
     * type inside either range would be routed to the header or footer adapter.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mBody;
    private final ViewListAdapter mHeaders = new ViewListAdapter();
    private final ViewListAdapter mFooters = new ViewListAdapter();

    @SuppressWarnings("rawtypes")
    public RecyclerHeaderFooterAdapter(RecyclerView.Adapter body) {
        mBody = body;
        // Registered before any view can be added, so the notifyItemInserted fired by add reaches
        // these observers.
        mHeaders.registerAdapterDataObserver(new RecyclerHeaderObserver(this));
        mFooters.registerAdapterDataObserver(new RecyclerFooterObserver(this));
        body.registerAdapterDataObserver(new BodyObserver());
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
    }

    public void addFooterView(View view) {
        mFooters.add(view);
    }

    public int getHeaderCount() {
        return mHeaders.getItemCount();
    }

    public int getBodyCount() {
        return mBody.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getBodyCount() + mFooters.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            // Header 0 gets type MIN_VALUE and header 1 gets MIN_VALUE + 1, so each header view
            // has its own type and holder.
            return TYPE_HEADER + position;
        }
        position -= getHeaderCount();
        if (position < getBodyCount()) {
            return mBody.getItemViewType(position);
        }
        // With 2 headers and 5 body items, position 8 becomes 6 after the header shift. That is
        // footer index 6 - 5 = 1, so the type is TYPE_FOOTER + 1.
        return TYPE_FOOTER + position - getBodyCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The upper bound uses the current header count, so a type counts as a header only while
        // that many headers exist.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeaderCount()) {
            return mHeaders.onCreateViewHolder(parent, viewType - TYPE_HEADER);
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.getItemCount()) {
            return mFooters.onCreateViewHolder(parent, viewType - TYPE_FOOTER);
        }
        // Any type outside both ranges belongs to the body.
        return mBody.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int bodyPosition = position - getHeaderCount();
        // Header and footer holders need no binding because their view is already the content.
        // Body positions are passed on with the header count taken off.
        if (bodyPosition >= 0 && bodyPosition < getBodyCount()) {
            mBody.onBindViewHolder(holder, bodyPosition);
        }
    }

    /**
     * Header or footer views, one item each; its view type is the view's index.
     */
    private static final class ViewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<View> mViews = new ArrayList<>();

        void add(View view) {
            mViews.add(view);
            // Fires on this inner adapter, and the observer registered in the outer constructor
            // relays it.
            notifyItemInserted(mViews.size() - 1);
        }

        @Override
        public int getItemCount() {
            return mViews.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
            // The holder wraps the stored View itself, so each view type maps to exactly one View.
            return new RecyclerView.ViewHolder(mViews.get(index)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }
    }

    /**
     * Relays the body's changes, shifted past the headers.
     */
    private final class BodyObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            // A full body reset is passed on as a reset of the whole list, headers and footers
            // included.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Adapter's only public move notification, notifyItemMoved, reports one item, so
            // itemCount is dropped and both ends are shifted past the headers.
            notifyItemMoved(getHeaderCount() + fromPosition, getHeaderCount() + toPosition);
        }
    }
}
