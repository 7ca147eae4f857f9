package com.elviren.component;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

/**
 * 基于Google PageList的组件化开发BaseAdapter
 */
public abstract class ComponentPagedListAdapter<Feed> extends PagedListAdapter<Feed, ComponentViewHolder> {
    protected ComponentPagedListAdapter(DiffUtil.ItemCallback<Feed> itemCallback) {
        super(itemCallback);
    }

    protected abstract void buildComponents(ComponentGroup group);

    @Override
    public void onBindViewHolder(ComponentViewHolder holder, int position) {
        // Paged lists may hold null placeholders, and those rows are left unbound.
        Feed feed = getItem(position);
        if (feed == null) return;

        // A row bound again without being recycled lets go of its previous group first. A new group
        // is built on every bind and exposes the item under VIDEO_FEED.
        holder.unbind();
        ComponentGroup componentGroup = ComponentGroup.instantiate(holder.itemView)
                .provide(AccessIds.VIDEO_FEED, feed);

        buildComponents(componentGroup);
        holder.setComponentGroup(componentGroup);
        holder.bind();
    }

    @Override
    public void onViewRecycled(ComponentViewHolder holder) {
        //解绑组件
        holder.unbind();
    }
}
