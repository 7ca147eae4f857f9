/*
 * Shows the home recommend feed as a paged list of video feeds with swipe-to-refresh; banner data
 * reaches the list separately through the adapter. PageFragment builds the list from the pieces
 * that createFactory returns. The shared play view model keeps the screen awake while it holds a
 * feed, and pausing the page passes it null. A banner request made when the view is created is
 * disposed in onDestroy.
 */
package com.elviren.home.recommend;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elviren.bean.VideoFeed;
import com.elviren.component.ComponentViewHolder;
import com.elviren.event.Tracker;
import com.elviren.home.R;
import com.elviren.home.network.HomeApiService;
import com.elviren.network.NetworkState;
import com.elviren.utils.CommonUtils;
import com.elviren.utils.Logger;
import com.elviren.widget.paged.PageFragment;
import com.elviren.widget.paged.PageFragmentAbstractFactory;
import com.elviren.widget.paged.PageRequestFactory;

import io.reactivex.disposables.Disposable;

public class HomeRecommendFragment extends PageFragment<VideoFeed, ComponentViewHolder> {

    private static final String TAG = "HomeRecommendFragment";

    private static final int RECOMMEND_ITEM_MARGIN_HORIZONTAL_PX = CommonUtils.dip2px(20);
    private static final int RECOMMEND_ITEM_MARGIN_VERTICAL_PX = CommonUtils.dip2px(10);

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private HomeRecommendPagedListAdapter mHomeRecommendPagedListAdapter;

    private HomeRecommendPlayViewModel mPlayViewModel;
    private Disposable mRequestDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the adapter on the next line, so the adapter and the view observers share
        // this one instance.
        mPlayViewModel = getViewModelProvider().get(HomeRecommendPlayViewModel.class);
        mHomeRecommendPagedListAdapter = new HomeRecommendPagedListAdapter(this, mPlayViewModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker.trackFragmentResume("HomeRecommendFragment");
        Tracker.trackEvent(requireContext(), "HomeRecommendFragment_test");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer set in onViewCreated keeps the screen on only while the play LiveData holds
        // a non-null feed.
        mPlayViewModel.play(null);
        Tracker.trackFragmentPause("HomeRecommendFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = view.findViewById(R.id.home_recommend_swipe_layout);

        view.findViewById(R.id.home_recommend_search).setVisibility(View.GONE);

        // Must run after mSwipeRefreshLayout is assigned, because the swipe setup uses that field.
        initSwipeLayout();

        mPlayViewModel.getPlayLiveData().observe(getViewLifecycleOwner(), videoFeed -> view.setKeepScreenOn(videoFeed != null));

        requestBanner();
    }

    private void requestBanner() {
        // Asks for banners of the theme sector placement and gives the returned list to the
        // adapter; a failure is only logged and the adapter is left unchanged.
        mRequestDisposable = HomeApiService.get().requestBanner(HomeApiService.PLACEMENT_THEME_SECTOR)
                .subscribe(bannerDataWdResponse -> mHomeRecommendPagedListAdapter.setBanner(bannerDataWdResponse.mData),
                        throwable -> Logger.e(TAG, throwable.toString()));

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_recommend;
    }

    @Override
    protected PageFragmentAbstractFactory<VideoFeed, ComponentViewHolder> createFactory() {
        return new PageFragmentAbstractFactory<VideoFeed, ComponentViewHolder>() {

            @Override
            public PagedList.Config createPagedListConfig() {
                // Eight feeds per page with no placeholders; paging asks for the next page once
                // the user is within three items of the loaded end.
                return new PagedList.Config.Builder()
                        .setEnablePlaceholders(false)
                        .setPageSize(8)
                        .setPrefetchDistance(3)
                        .setInitialLoadSizeHint(8)
                        .build();
            }

            @Override
            public PageRequestFactory<VideoFeed> createPageRequestFactory() {
                // Each page request asks for the given page number with eight items, the same as
                // the configured page size.
                return nextPage -> HomeApiService.get().requestRecommendList(nextPage, 8);
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager() {
                return new LinearLayoutManager(requireContext());
            }

            @Override
            public PagedListAdapter<VideoFeed, ComponentViewHolder> createAdapter() {
                // Returns the adapter built in onCreate, so the banner set later by requestBanner
                // reaches the adapter the list shows.
                return mHomeRecommendPagedListAdapter;
            }
        };
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 10dp above and below and 20dp on each side, so two neighbouring
                // items sit 20dp apart.
                outRect.top = RECOMMEND_ITEM_MARGIN_VERTICAL_PX;
                outRect.bottom = RECOMMEND_ITEM_MARGIN_VERTICAL_PX;
                outRect.left = RECOMMEND_ITEM_MARGIN_HORIZONTAL_PX;
                outRect.right = RECOMMEND_ITEM_MARGIN_HORIZONTAL_PX;
            }
        });
    }

    private void initSwipeLayout() {
        // The spinner shows only while the refresh state is LOADING and hides for any other state.
        mPageViewModel.mRefreshState.observe(getViewLifecycleOwner(), networkState ->
                mSwipeRefreshLayout.setRefreshing(networkState == NetworkState.LOADING));

        mSwipeRefreshLayout.setOnRefreshListener(() -> mPageViewModel.refresh());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing the banner request keeps a late result from reaching the adapter after the
        // fragment is destroyed.
        if (mRequestDisposable != null) {
            mRequestDisposable.dispose();
        }
    }
}
