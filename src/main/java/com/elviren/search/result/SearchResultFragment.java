/*
 * Paged search-result screen for one keyword, passed in through the arguments Bundle by
 * instantiate(). onViewCreated reads the keyword, lets the PageFragment base set up paging from
 * the factory returned by createFactory, then wires the swipe layout and the empty view to the
 * view model's refresh state. Each page is an 8-item request to SearchApiService shown in a
 * two-column grid; a pull-to-refresh calls the view model's refresh(), and the spinner follows the
 * LOADING state.
 */
package com.elviren.search.result;

import android.os.Bundle;
import android.view.View;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elviren.bean.VideoFeed;
import com.elviren.component.ComponentViewHolder;
import com.elviren.event.Tracker;
import com.elviren.network.NetworkState;
import com.elviren.search.R;
import com.elviren.search.network.SearchApiService;
import com.elviren.utils.CollectionUtils;
import com.elviren.widget.paged.PageFragment;
import com.elviren.widget.paged.PageFragmentAbstractFactory;
import com.elviren.widget.paged.PageRequestFactory;

public class SearchResultFragment extends PageFragment<VideoFeed, ComponentViewHolder> {

  /**
   * Tag of this fragment for tracker.
   */
  private static final String TAG = "SearchResultFragment";

  private static final String KEY_KEYWORD = "KEYWORD";

  private String mKeyWord;

  public SearchResultFragment() {
  }

  /**
   * Use this instead of the bare constructor, because onViewCreated throws if no arguments were
   * set.
   */
  public static SearchResultFragment instantiate(String keyword) {
    SearchResultFragment instance = new SearchResultFragment();
    Bundle bundle = new Bundle();
    bundle.putString(KEY_KEYWORD, keyword);
    instance.setArguments(bundle);
    return instance;
  }

  @Override
  public void onResume() {
    super.onResume();
    Tracker.trackFragmentResume(TAG);
  }

  @Override
  public void onPause() {
    super.onPause();
    Tracker.trackFragmentPause(TAG);
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_search_result;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // A fragment made without instantiate() has no arguments, and this fails fast; a Bundle
    // without the key still gives a null keyword.
    if (getArguments() == null) {
      throw new IllegalStateException("key word is empty!");
    }

    // The keyword is set before super.onViewCreated, so any page request issued during the base
    // setup already sees it.
    mKeyWord = getArguments().getString(KEY_KEYWORD);

    super.onViewCreated(view, savedInstanceState);

    mSwipeRefreshLayout = view.findViewById(R.id.search_result_swipe_layout);
    initSwipeLayout();

    // Example: LOADED with a null or empty paged list, or FAILED, shows the empty view and hides
    // the list; LOADED with items does the reverse; LOADING leaves both views as they are.
    mPageViewModel.mRefreshState.observe(getViewLifecycleOwner(), networkState -> {
      View empty = view.findViewById(R.id.search_result_empty);
      boolean isEmpty = networkState == NetworkState.LOADED && CollectionUtils
          .isEmpty(mPageViewModel.mPagedListLiveData.getValue());
      if (isEmpty || networkState == NetworkState.FAILED) {
        empty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
      } else if (networkState == NetworkState.LOADED) {
        empty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  protected PageFragmentAbstractFactory<VideoFeed, ComponentViewHolder> createFactory() {
    return new PageFragmentAbstractFactory<VideoFeed, ComponentViewHolder>() {
      @Override
      public PagedList.Config createPagedListConfig() {
        // The page size of 8 matches the pageSize sent in each request, and with placeholders off
        // the list grows only as pages arrive.
        return new PagedList.Config.Builder().setEnablePlaceholders(false)
            .setPageSize(8)
            .setPrefetchDistance(3)
            .setInitialLoadSizeHint(8)
            .build();
      }

      @Override
      public PageRequestFactory<VideoFeed> createPageRequestFactory() {
        // pageIndex goes out as pageNum, and mKeyWord is read when each request is made, not when
        // the factory is built.
        return pageIndex -> SearchApiService.get().requestSearchList(pageIndex, 8, mKeyWord);
      }

      @Override
      public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, so each search result takes half the width.
        return new GridLayoutManager(getActivity(), 2);
      }

      @Override
      public PagedListAdapter<VideoFeed, ComponentViewHolder> createAdapter() {
        return new SearchResultAdapter();
      }
    };
  }

  private SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Needs mSwipeRefreshLayout assigned first, which onViewCreated does just before calling this.
   */
  private void initSwipeLayout() {
    // 下拉布局状态
    mPageViewModel.mRefreshState.observe(getViewLifecycleOwner(),
        networkState -> mSwipeRefreshLayout.setRefreshing(networkState == NetworkState.LOADING));
    // swipe布局手势回调
    mSwipeRefreshLayout.setOnRefreshListener(() -> mPageViewModel.refresh());
  }

}
