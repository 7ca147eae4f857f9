/*
 * Factory contract that a PageFragment subclass supplies: an adapter, a PagedList configuration, a
 * request factory and a layout manager. Its default createViewModelProviderFactory combines the
 * config and the request factory into a DefaultViewModelProviderFactory. That factory constructs
 * PageViewModel with them and falls back to the no-argument constructor for any other ViewModel
 * class.
 */
package com.elviren.widget.paged;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public interface PageFragmentAbstractFactory<Feed, Vh extends RecyclerView.ViewHolder> {

    PagedListAdapter<Feed, Vh> createAdapter();

    PagedList.Config createPagedListConfig();

    PageRequestFactory<Feed> createPageRequestFactory();

    RecyclerView.LayoutManager createLayoutManager();

    default ViewModelProvider.Factory createViewModelProviderFactory() {
        // Calls createPagedListConfig and createPageRequestFactory on every invocation.
        // PageFragment invokes it once, in onCreate.
        return new DefaultViewModelProviderFactory<>(createPagedListConfig(), createPageRequestFactory());
    }

    class DefaultViewModelProviderFactory<Feed> implements ViewModelProvider.Factory {

        private final PagedList.Config mConfig;
        private final PageRequestFactory<Feed> mPageRequestFactory;

        public DefaultViewModelProviderFactory(PagedList.Config config, PageRequestFactory<Feed> pageRequestFactory) {
            mConfig = config;
            mPageRequestFactory = pageRequestFactory;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Matches the exact class only, so a subclass of PageViewModel goes to the reflective
            // branch.
            if (PageViewModel.class.equals(modelClass)) {
                // The unchecked cast holds because modelClass is exactly PageViewModel on this
                // branch.
                return (T) new PageViewModel<>(mConfig, mPageRequestFactory);
            } else {
                try {
                    // Any other class needs an accessible no-argument constructor. Instantiation
                    // or access failures are rethrown as RuntimeException with the cause attached.
                    return modelClass.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
        }
    }
}
