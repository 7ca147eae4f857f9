/*
 * Builds the two-tab list area of a video detail page: a ranking tab and a my-scores tab, each
 * filled by its own request. onBindView creates both RecyclerViews in code, gives them to a
 * two-page PagerAdapter, and links the TabLayout to the ViewPager. onBind sends one JSON body to
 * both requestRankList and requestGradeList. Each success handler builds an adapter, wraps it in
 * RecyclerHeaderFooterAdapter and sets it on the matching list, so each tab stays empty until its
 * response arrives.
 */
package com.elviren.home.detail.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elviren.bean.VideoFeed;
import com.elviren.di.inject.Inject;
import com.elviren.home.R;
import com.elviren.home.network.FeedDetailApiService;
import com.elviren.presenter.Presenter;
import com.elviren.utils.Logger;
import com.elviren.widget.recycler.RecyclerHeaderFooterAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FeedDetailListPresenter extends Presenter {

    @Inject("FEED")
    VideoFeed mFeed;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private RecyclerView mRankListView;
    private RecyclerView mGradeListView;

    /**
     * Hidden only by the ranking response; the score response never touches it.
     */
    private View mProgressBar;

    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);
        mViewPager = rootView.findViewById(R.id.feed_detail_view_pager);
        // Both pages are plain RecyclerViews created here rather than taken from the layout, so
        // they already exist when instantiateItem asks for them.
        mRankListView = new RecyclerView(rootView.getContext());
        mGradeListView = new RecyclerView(rootView.getContext());

        // Setting the adapter before setupWithViewPager lets the tabs be created from its two page
        // titles straight away.
        mViewPager.setAdapter(getAdapter());
        mTabLayout = rootView.findViewById(R.id.feed_detail_table_layout);
        mTabLayout.setupWithViewPager(mViewPager);

        mProgressBar = rootView.findViewById(R.id.feed_detail_progress_bar);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Body for both requests: the first page (pageNum 0), up to 20 entries, for this video's
        // id; the same RequestBody object is sent twice.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageNum", 0);
        bodyMap.put("pageSize", 20);
        bodyMap.put("videoId", mFeed.mVideoId);
        // Sends the map serialized as a JSON object with content type application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(bodyMap).toString());
        // A failed request is only logged, so the progress bar stays visible and the page stays
        // empty.
        autoDispose(FeedDetailApiService.get().requestRankList(body)
                .subscribe(model -> {
                    mProgressBar.setVisibility(View.GONE);
                    FeedDetailRankAdapter adapter = new FeedDetailRankAdapter();
                    adapter.setActivity(getActivity());
                    adapter.setRankList(model.mData);
                    // The wrapper lets the ranking list end with a footer row after all entries.
                    RecyclerHeaderFooterAdapter wrapperAdapter = new RecyclerHeaderFooterAdapter(adapter);
                    mRankListView.setLayoutManager(new LinearLayoutManager(getContext()));
                    // mViewPager is passed only so the footer gets layout params; false keeps it
                    // out of the pager, and the wrapper adds it to the list instead.
                    wrapperAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.layout_feed_detail_footer, mViewPager, false));
                    mRankListView.setAdapter(wrapperAdapter);
                }, throwable -> Logger.e("FeedDetailList", throwable.toString())));
        autoDispose(FeedDetailApiService.get().requestGradeList(body)
                .subscribe(model -> {
                    FeedDetailGradeAdapter adapter = new FeedDetailGradeAdapter();
                    adapter.setActivity(getActivity());
                    adapter.setList(model.mData);
                    RecyclerHeaderFooterAdapter wrapperAdapter = new RecyclerHeaderFooterAdapter(adapter);
                    mGradeListView.setLayoutManager(new LinearLayoutManager(getContext()));

                    // With a null parent, the layout_ attributes on the header's root in XML are
                    // not applied.
                    final TextView header = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_feed_detail_grade_header, null, false);
                    // mTotal fills %s, so a total of 5 reads "这首舞曲你一共跳过5次".
                    header.setText(String.format("这首舞曲你一共跳过%s次", model.mTotal));
                    wrapperAdapter.addHeaderView(header);
                    mGradeListView.setAdapter(wrapperAdapter);
                }, throwable -> Logger.e("FeedDetailList", throwable.toString())));
    }

    /**
     * A fixed two-page adapter that returns the same two RecyclerView instances made in onBindView
     * every time.
     */
    private PagerAdapter getAdapter() {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Positions other than 0 and 1 would leave view null; getCount of 2 keeps the
                // pager from asking for them.
                View view = null;
                switch (position) {
                    case 0:
                        view = mRankListView;
                        break;
                    case 1:
                        view = mGradeListView;
                        break;
                }
                // The page view must be added to the container here, because isViewFromObject
                // matches the returned object against the page view itself.
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            // Views are not removed here; with two pages and ViewPager's default offscreen limit
            // of one, both pages stay attached.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles, ranking first and then my scores; setupWithViewPager uses them as
                // the tab text.
                switch (position) {
                    case 0:
                        return "排行榜";
                    case 1:
                        return "我的成绩";
                    default:
                        return "none";
                }
            }
        };
    }

}
