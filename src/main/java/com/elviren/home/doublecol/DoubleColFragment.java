/*
 * Shows a two-column, paged, pull-to-refresh grid of recommended videos, with a back button that
 * closes the activity. PageFragment drives loading through the factory returned by createFactory.
 * That factory supplies the paging config, the request for each page, a two-span grid and a
 * DoubleColAdapter. This class adds even item spacing, resume and pause tracking, and the link
 * between the swipe layout and mPageViewModel's refresh state.
 */
package com.elviren.home.doublecol;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elviren.bean.VideoFeed;
import com.elviren.component.ComponentViewHolder;
import com.elviren.event.Tracker;
import com.elviren.home.R;
import com.elviren.home.network.HomeApiService;
import com.elviren.network.NetworkState;
import com.elviren.utils.CommonUtils;
import com.elviren.widget.paged.PageFragment;
import com.elviren.widget.paged.PageFragmentAbstractFactory;
import com.elviren.widget.paged.PageRequestFactory;

public class DoubleColFragment extends PageFragment<VideoFeed, ComponentViewHolder> {

    private static final String TAG = "DoubleColFragment";
    /**
     * Converted from dp once when the class loads. Each item gets this offset on both sides, so
     * two neighbouring columns sit 14dp apart while the outer edges get 7dp.
     */
    private static final int RECOMMEND_ITEM_MARGIN_HORIZONTAL_PX = CommonUtils.dip2px(7);
    private static final int RECOMMEND_ITEM_MARGIN_VERTICAL_PX = CommonUtils.dip2px(10);

    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onResume() {
        super.onResume();
        // TAG is the fragment name reported to the tracker.
        Tracker.trackFragmentResume(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        Tracker.trackFragmentPause(TAG);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_double_col;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout = view.findViewById(R.id.double_col_swipe_layout);
        view.findViewById(R.id.double_col_back).setOnClickListener(
                v -> requireActivity().finish());
        // Must come after mSwipeRefreshLayout is looked up, since initSwipeLayout uses it at once.
        initSwipeLayout();
    }

    @Override
    protected PageFragmentAbstractFactory<VideoFeed, ComponentViewHolder> createFactory() {
        return new PageFragmentAbstractFactory<VideoFeed, ComponentViewHolder>() {
            @Override
            public PagedList.Config createPagedListConfig() {
                // Pages hold 8 items with no placeholders. The next page is requested when the
                // user is within 3 items of the loaded end.
                return new PagedList.Config.Builder()
                        .setEnablePlaceholders(false)
                        .setPageSize(8)
                        .setPrefetchDistance(3)
                        .setInitialLoadSizeHint(8)
                        .build();
            }

            @Override
            public PageRequestFactory<VideoFeed> createPageRequestFactory() {
                // Asks for 8 items per page, the same size the paging config expects.
                return page -> HomeApiService.get().requestRecommendList(page, 8);
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager() {
                return new GridLayoutManager(getActivity(), 2 /* span count */);
            }

            @Override
            public PagedListAdapter<VideoFeed, ComponentViewHolder> createAdapter() {
                return new DoubleColAdapter();
            }
        };
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view,
                                       @NonNull final RecyclerView parent,
                                       @NonNull final RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every side gets a fixed offset regardless of position. So two stacked rows are
                // 20dp apart, and the first row starts 10dp below the top.
                outRect.top = RECOMMEND_ITEM_MARGIN_VERTICAL_PX;
                outRect.bottom = RECOMMEND_ITEM_MARGIN_VERTICAL_PX;

                outRect.left = RECOMMEND_ITEM_MARGIN_HORIZONTAL_PX;
                outRect.right = RECOMMEND_ITEM_MARGIN_HORIZONTAL_PX;
            }
        });
    }

    private void initSwipeLayout() {
        // The spinner follows the view model and shows only while the refresh state is LOADING. A
        // swipe just asks the model to refresh, which then updates that state.
        mPageViewModel.mRefreshState.observe(this,
                networkState -> mSwipeRefreshLayout.setRefreshing(
                        networkState == NetworkState.LOADING));
        mSwipeRefreshLayout.setOnRefreshListener(() -> mPageViewModel.refresh());
    }
}
