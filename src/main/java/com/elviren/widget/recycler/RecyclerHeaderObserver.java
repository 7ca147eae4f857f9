/*
 * Relays change notifications from an observed header adapter to the wrapping header/footer
 * adapter. Positions pass through unchanged because header items sit first in the wrapper,
 * starting at position 0, ahead of body and footer items.
 */
package com.elviren.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;

final class RecyclerHeaderObserver extends RecyclerView.AdapterDataObserver {

  /**
   * Adapter that receives every forwarded notification.
   */
  private final RecyclerHeaderFooterAdapter mWrapped;

  RecyclerHeaderObserver(RecyclerHeaderFooterAdapter wrapped) {
    mWrapped = wrapped;
  }

  @Override
  public void onChanged() {
    mWrapped.notifyDataSetChanged();
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount) {
    mWrapped.notifyItemRangeChanged(positionStart, itemCount);
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
    // Forwards the same range as the overload without a payload.
    mWrapped.notifyItemRangeChanged(positionStart, itemCount);
  }

  @Override
  public void onItemRangeInserted(int positionStart, int itemCount) {
    mWrapped.notifyItemRangeInserted(positionStart, itemCount);
  }

  @Override
  public void onItemRangeRemoved(int positionStart, int itemCount) {
    mWrapped.notifyItemRangeRemoved(positionStart, itemCount);
  }

  @Override
  public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    // Header positions need no offset, so both positions are forwarded as given.
    mWrapped.notifyItemMoved(fromPosition, toPosition);
  }
}
