/*
 * Wraps a RecyclerView observer and shifts every positional notification by one, so that changes
 * reported by a data source without a header reach the right rows of a list that has one leading
 * header row. Whole-data changes pass through unchanged.
 */
package com.elviren.component;

import androidx.recyclerview.widget.RecyclerView;

/**
 * title: 为头部item偏移位置的数据变化通知代理
 */
public class AdapterDataObserverProxy extends RecyclerView.AdapterDataObserver {
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    //所有需要变化一个item，因为有一个头部item
    private int headerCount = 1;

    public AdapterDataObserverProxy(RecyclerView.AdapterDataObserver adapterDataObserver) {
        this.adapterDataObserver = adapterDataObserver;
    }

    /**
     * Proxies of the same observer are equal, so the proxy can be found again to unregister it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof AdapterDataObserverProxy
                && ((AdapterDataObserverProxy) obj).adapterDataObserver == adapterDataObserver;
    }

    @Override
    public int hashCode() {
        // The hash agrees with equals by using the wrapped observer's hash; a null wrapped
        // observer throws here.
        return adapterDataObserver.hashCode();
    }

    @Override
    public void onChanged() {
        adapterDataObserver.onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // For example, a change at data position 0 is reported as position 1, just after the
        // header.
        adapterDataObserver.onItemRangeChanged(positionStart + headerCount, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        adapterDataObserver.onItemRangeChanged(positionStart + headerCount, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        adapterDataObserver.onItemRangeInserted(positionStart + headerCount, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        adapterDataObserver.onItemRangeRemoved(positionStart + headerCount, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Both ends of a move are shifted, but the item count is not.
        adapterDataObserver.onItemRangeMoved(fromPosition + headerCount, toPosition + headerCount, itemCount);
    }
}
