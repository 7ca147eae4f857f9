/*
 * Hosts the theme page: a pull-to-refresh list whose adapter shows a banner above the theme
 * blocks. Two independent requests start when the view is created, one for the banner and one for
 * the block list, and either may finish first. The adapter is attached only after a valid,
 * non-empty block list arrives, and pulling is then disabled. A failure or an empty result
 * re-enables pulling so the user can retry.
 */
package com.elviren.home.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elviren.home.R;
import com.elviren.home.network.HomeApiService;
import com.elviren.utils.CollectionUtils;
import com.elviren.utils.CommonUtils;
import com.elviren.utils.Logger;

import io.reactivex.disposables.Disposable;

public class HomeThemeFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private HomeThemeAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Disposable mRequestDisposable;
    private Disposable mBannerDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_theme, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = view.findViewById(R.id.home_theme_swipe_layout);
        mRecyclerView = view.findViewById(R.id.home_theme_recycler_view);
        // The adapter is created before either request so that both callbacks have one to update.
        mAdapter = new HomeThemeAdapter(this);
        // The banner is requested only here, not on refresh.
        requestBanner();
        doRequest();
        mSwipeRefreshLayout.setOnRefreshListener(this::doRequest);
    }

    private void requestBanner() {
        mBannerDisposable = HomeApiService.get().requestBanner("PLACEMENT_CATAGORY_PAGE")
                .subscribe(response -> mAdapter.setBanner(response.mData),
                        throwable -> Logger.e("HomeThemeFragment", throwable.toString()));
    }

    private void doRequest() {
        mSwipeRefreshLayout.setRefreshing(true);

        mRequestDisposable = HomeApiService.get()
                .requestThemeList(5)
                .subscribe(response -> {
                    // An invalid response and an empty list are both treated as a failure.
                    if (!CommonUtils.isResponseValid(response) || CollectionUtils.isEmpty(response.mData)) {
                        onRequestFailed();
                        return;
                    }
                    // After a successful load, pull-to-refresh is turned off.
                    mSwipeRefreshLayout.setEnabled(false);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    mAdapter.setResponse(response);
                    // The response is set before the adapter is attached because getItemCount
                    // reads it.
                    mRecyclerView.setAdapter(mAdapter);
                }, e -> onRequestFailed());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both requests are disposed with the view, which their callbacks touch.
        CommonUtils.dispose(mBannerDisposable);
        CommonUtils.dispose(mRequestDisposable);
    }

    private void onRequestFailed() {
        // The refresh indicator is stopped and pulling is re-enabled so the user can try again.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        Toast.makeText(getContext(), "请求失败, 下拉刷新", Toast.LENGTH_SHORT).show();
    }
}
