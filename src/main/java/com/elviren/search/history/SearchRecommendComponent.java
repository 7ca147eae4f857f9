/*
 * Fetches hot search keywords from the config API on each bind and shows them in a two-column
 * grid, each with an optional hot marker. The section stays hidden until a non-empty response
 * arrives. Tapping a word publishes it through the shared view model as a search. Errors go to the
 * common error consumer, which leaves the section hidden.
 */
package com.elviren.search.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elviren.component.Component;
import com.elviren.search.R;
import com.elviren.search.SearchViewModel;
import com.elviren.search.network.SearchConfigApiService;
import com.elviren.utils.CollectionUtils;
import com.elviren.utils.CommonUtils;

/**
 * 热门搜索
 */
public class SearchRecommendComponent extends Component {

    private RecyclerView mRecyclerView;
    private View mRecommendContainer;

    SearchViewModel mSearchViewModel;

    @Override
    protected void doBindView() {
        mRecommendContainer = bindView(R.id.search_home_recommend_container);
        mRecyclerView = bindView(R.id.search_recommend_recycler_view);
        // The section is hidden up front, so no empty block shows while the request is pending or
        // after it fails.
        mRecommendContainer.setVisibility(View.GONE);
    }

    @Override
    protected void doInject() {
        mSearchViewModel = inject("SEARCH_VIEW_MODEL");
    }

    @Override
    protected void onBind() {
        super.onBind();

        int biz = 0;
        autoDispose(SearchConfigApiService.get()
                .requestHotSearchKeyWords(biz)
                .subscribe(response -> {
                    // An empty result leaves the section hidden and sets no adapter.
                    if (CollectionUtils.isEmpty(response.mData)) {
                        return;
                    }
                    mRecommendContainer.setVisibility(View.VISIBLE);
                    mRecyclerView.setLayoutManager(new GridLayoutManager(getRootView().getContext(), 2));
                    // The adapter reads response.mData by position, so the item count and each
                    // row's word and hot flag come from that one list.
                    mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                        @NonNull
                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                            return new RecyclerView.ViewHolder(
                                    LayoutInflater.from(getRootView().getContext()).inflate(R.layout.item_search_recommend, parent, false)) {
                            };
                        }

                        @Override
                        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                            String searchWord = response.mData.get(position).mSearchWord;
                            TextView text = holder.itemView.findViewById(R.id.search_recommend_item_text);
                            text.setText(searchWord);
                            holder.itemView.findViewById(R.id.search_recommend_item_hot).setVisibility(
                                    response.mData.get(position).mIsHot ? View.VISIBLE : View.GONE);
                            // The word captured for this row becomes the search. Observers of the
                            // view model then record it in history and route to results.
                            holder.itemView.setOnClickListener(v -> mSearchViewModel.requestSearch(searchWord));
                        }

                        @Override
                        public int getItemCount() {
                            return response.mData.size();
                        }
                    });
                }, CommonUtils.ERROR_CONSUMER));
    }
}
