/*
 * Hosts the history screen. It inflates the layout, then binds the history and hot-search
 * components to it in one component group that shares the activity-scoped search view model. The
 * group is unbound in onDestroyView, so its subscriptions end with the view rather than with the
 * fragment.
 */
package com.elviren.search.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.elviren.component.ComponentGroup;
import com.elviren.search.R;
import com.elviren.search.SearchViewModel;

/**
 * 搜索历史
 */
public class SearchHistoryFragment extends Fragment {

    private ComponentGroup mComponentGroup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoping the provider to the activity means every caller using this activity gets the
        // same SearchViewModel instance, so searches requested here reach the other observers.
        SearchViewModel searchViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(SearchViewModel.class);

        mComponentGroup = ComponentGroup.instantiate(view).provide("SEARCH_VIEW_MODEL", searchViewModel)

                .add(new SearchHistoryComponent())
                .add(new SearchRecommendComponent())
                .bind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check skips unbinding when onViewCreated never ran or the group was already
        // unbound.
        if (mComponentGroup != null) {
            mComponentGroup.unbind();
            mComponentGroup = null;
        }
    }
}
