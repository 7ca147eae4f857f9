/*
 * Shows the saved search history as bubbles and records each new search into it. Every search the
 * shared view model publishes is added through the history manager singleton, and then the list is
 * rebuilt. Tapping an entry publishes it as a new search, and the clear button wipes the history.
 * An empty history hides the whole history section.
 */
package com.elviren.search.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elviren.component.Component;
import com.elviren.search.R;
import com.elviren.search.SearchHistoryManager;
import com.elviren.search.SearchViewModel;
import com.elviren.search.widget.BubbleLayoutManager;
import com.elviren.utils.CollectionUtils;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryComponent extends Component {

    private RecyclerView mRecyclerView;
    private View mHistoryContainer;
    private SearchViewModel mSearchViewModel;

    @Override
    protected void doBindView() {
        mRecyclerView = bindView(R.id.search_home_history_recycler_view);
        mHistoryContainer = bindView(R.id.search_home_history_container);
        bindView(R.id.search_home_clear_all).setOnClickListener(v -> {
            // Clearing and then re-reading makes updateHistory find an empty list and hide the
            // section.
            SearchHistoryManager.getInstance().clearHistory();
            updateHistory();
        });
    }

    @Override
    protected void doInject() {
        mSearchViewModel = inject("SEARCH_VIEW_MODEL");
    }

    @Override
    protected void onBind() {
        super.onBind();

        // Searches started by tapping an entry here come back through this subscription too, so
        // they are passed to addHistory again.
        autoDispose(mSearchViewModel.observeSearch().subscribe(search -> {
            SearchHistoryManager.getInstance().addHistory(search);
            updateHistory();
        }));

        mRecyclerView.setLayoutManager(new BubbleLayoutManager());
        updateHistory();
    }

    /**
     * A new adapter is set on each update instead of notifying the old one, so the list always
     * mirrors what the manager returns at that moment.
     */
    private void updateHistory() {
        List<String> list = SearchHistoryManager.getInstance().getHistory();
        // On an empty list the old adapter stays attached to the hidden list; the container is
        // shown again on the next non-empty update.
        if (CollectionUtils.isEmpty(list)) {
            mHistoryContainer.setVisibility(View.GONE);
            return;
        }
        mHistoryContainer.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(new HistoryAdapter(list));
    }

    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<String> mHistoryList;

        public HistoryAdapter(List<String> historyList) {
            mHistoryList = historyList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String title = mHistoryList.get(position);
            TextView textView = holder.itemView.findViewById(R.id.search_history_title);
            textView.setText(title);
            // The click captures this row's title. The resulting search flows back through
            // observeSearch, which records it here and routes to results.
            holder.itemView.setOnClickListener(v -> mSearchViewModel.requestSearch(title));
        }

        @Override
        public int getItemCount() {
            return mHistoryList.size();
        }
    }
}
