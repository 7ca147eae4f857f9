/*
 * Swaps the fragment shown in the search container between history and results. History is shown
 * on bind, a fresh result fragment is shown for each search the view model publishes, and history
 * is shown again when going back. Both the back-press dispatcher and the route service provided to
 * sibling components call the same backToHistoryIfNeed. Its boolean return tells the dispatcher
 * whether the press was consumed.
 */
package com.elviren.search.component;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elviren.component.Component;
import com.elviren.search.R;
import com.elviren.search.SearchViewModel;
import com.elviren.search.history.SearchHistoryFragment;
import com.elviren.search.result.SearchResultFragment;
import com.elviren.utils.InterceptDispatcher;

public class SearchRouteComponent extends Component {

    private FragmentManager mFragmentManager;
    /**
     * True only while a result fragment is shown; it decides whether back returns to history or is
     * left to other handlers.
     */
    private boolean mIsShowingResult;

    private SearchViewModel mSearchViewModel;
    private InterceptDispatcher<Object> mBackPressInterceptDispatcher;

    private final InterceptDispatcher.Interceptor<Object> mBackPressInterceptor = data -> backToHistoryIfNeed();

    @Override
    protected void doProvide() {
        provide("SEARCH_ROUTE_SERVICE", new SearchRouteService() {
            @Override
            public void backToHistoryIfNeed() {
                SearchRouteComponent.this.backToHistoryIfNeed();
            }
        });
    }

    @Override
    protected void doInject() {
        mSearchViewModel = inject("SEARCH_VIEW_MODEL");
        mBackPressInterceptDispatcher = inject("SEARCH_BACK_PRESS_INTERCEPT_DISPATCHER");
    }

    @Override
    protected void onBind() {
        super.onBind();

        Activity hostActivity = getActivity();
        if (hostActivity instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) hostActivity;
            mFragmentManager = activity.getSupportFragmentManager();
        }

        route(new SearchHistoryFragment());
        autoDispose(mSearchViewModel
                .observeSearch()
                .subscribe(search -> {
                    mIsShowingResult = true;
                    route(SearchResultFragment.instantiate(search));
                }));

        mBackPressInterceptDispatcher.addInterceptor(mBackPressInterceptor);
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();

        mBackPressInterceptDispatcher.removeInterceptor(mBackPressInterceptor);
    }

    /**
     * 路由
     *
     * @param fragment Fragment
     */
    private void route(Fragment fragment) {
        // Replace discards the current fragment and adds no back-stack entry, so history and
        // results are never popped by the fragment manager. commitAllowingStateLoss lets a route
        // run after state is saved without throwing.
        mFragmentManager
                .beginTransaction()
                .replace(R.id.search_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    private boolean backToHistoryIfNeed() {
        // Returning false when history is already shown lets the back press pass on to other
        // interceptors.
        if (mIsShowingResult) {
            mIsShowingResult = false;
            route(new SearchHistoryFragment());
            return true;
        }
        return false;
    }

}
