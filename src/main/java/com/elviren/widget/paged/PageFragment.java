/*
 * Fragment base for a paged RecyclerView list, driven by a PageFragmentAbstractFactory that the
 * subclass supplies. onCreate builds the factory and gets a PageViewModel from a ViewModelProvider
 * scoped to this fragment. onViewCreated finds the RecyclerView with id paged_recycler_view in the
 * subclass layout and wires up the layout manager, the adapter and the paged list LiveData. The
 * order matters: mFactory and mPageViewModel must exist before the view is set up.
 */
package com.elviren.widget.paged;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.elviren.framework.R;

public abstract class PageFragment<Feed, Vh extends RecyclerView.ViewHolder> extends Fragment {

    protected RecyclerView mRecyclerView;
    protected PageViewModel<Feed> mPageViewModel;
    private ViewModelProvider mViewModelProvider;
    private PageFragmentAbstractFactory<Feed, Vh> mFactory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance. If a retained PageViewModel already exists, get returns
        // it and the new ViewModel factory is not used.
        mFactory = createFactory();
        mViewModelProvider = new ViewModelProvider(this, mFactory.createViewModelProviderFactory());
        // The PageViewModel is built by DefaultViewModelProviderFactory. NewInstanceFactory would
        // hit the no-argument constructor, which throws.
        mPageViewModel = mViewModelProvider.get(PageViewModel.class);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Final so that every subclass inflates getLayout(), which must contain a RecyclerView
        // with id paged_recycler_view.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null when the layout lacks this id, and initRecyclerView would then
        // fail on its first use of the field.
        mRecyclerView = view.findViewById(R.id.paged_recycler_view);
        initRecyclerView();
    }

    protected ViewModelProvider getViewModelProvider() {
        return mViewModelProvider;
    }

    protected void initRecyclerView() {
        // A fresh adapter is made each time, because onViewCreated runs again whenever the view is
        // recreated.
        PagedListAdapter<Feed, Vh> adapter = mFactory.createAdapter();
        mRecyclerView.setLayoutManager(mFactory.createLayoutManager());
        mRecyclerView.setAdapter(adapter);
        // Observed with the view as lifecycle owner, so a rebuilt view's adapter is the only one
        // left. Each new PagedList is handed to the adapter.
        mPageViewModel.mPagedListLiveData.observe(getViewLifecycleOwner(), adapter::submitList);
    }

    protected abstract PageFragmentAbstractFactory<Feed, Vh> createFactory();

    protected abstract int getLayout();
}
