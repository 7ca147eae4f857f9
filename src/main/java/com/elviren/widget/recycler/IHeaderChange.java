/*
 * Callback interface whose single method receives the header/footer adapter it concerns.
 */
package com.elviren.widget.recycler;

public interface IHeaderChange {
  void onHeaderChange(RecyclerHeaderFooterAdapter adapter);
}
