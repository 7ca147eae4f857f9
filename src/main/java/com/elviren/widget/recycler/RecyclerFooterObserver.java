/*
 * Relays change notifications from an observed footer adapter to the wrapping header/footer
 * adapter. Each footer position is shifted past the wrapper's current header and body items, so
 * the RecyclerView updates the matching rows.
 */
package com.elviren.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;

final class RecyclerFooterObserver extends RecyclerView.AdapterDataObserver {

  /**
   * Adapter that receives the shifted notifications; its header and body counts are read on every
   * event, so offsets follow their current sizes.
   */
  private final RecyclerHeaderFooterAdapter mWrapped;

  RecyclerFooterObserver(RecyclerHeaderFooterAdapter wrapped) {
    mWrapped = wrapped;
  }

  @Override
  public void onChanged() {
    // A full change carries no positions, so it passes through unshifted.
    mWrapped.notifyDataSetChanged();
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount) {
    mWrapped.notifyItemRangeChanged(getAbsolutePosition(positionStart), itemCount);
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
    mWrapped.notifyItemRangeChanged(getAbsolutePosition(positionStart), itemCount);
  }

  @Override
  public void onItemRangeInserted(int positionStart, int itemCount) {
    mWrapped.notifyItemRangeInserted(getAbsolutePosition(positionStart), itemCount);
  }

  @Override
  public void onItemRangeRemoved(int positionStart, int itemCount) {
    mWrapped.notifyItemRangeRemoved(getAbsolutePosition(positionStart), itemCount);
  }

  @Override
  public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    mWrapped
        .notifyItemMoved(getAbsolutePosition(fromPosition), getAbsolutePosition(toPosition));
  }

  // Footer items come after all header and body items in the wrapping adapter.
  private int getAbsolutePosition(int position) {
    // For example, with 2 headers and 5 body items, footer position 0 maps to 7 and footer
    // position 3 maps to 10.
    return mWrapped.getHeaderCount() + mWrapped.getBodyCount() + position;
  }
}
