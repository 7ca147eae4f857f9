/*
 * Hosts the search screen. onCreate gets the view model, enters immersive mode, inflates the
 * layout and builds a ComponentGroup over the container, providing the view model and a back-press
 * dispatcher before the edit and route components are added and bound. Every back press, whether
 * from the system or the on-screen back view, goes through the dispatcher first, so an interceptor
 * can consume it. The soft keyboard is hidden on pause, and the group is unbound on destroy.
 */
package com.elviren.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.elviren.component.ComponentGroup;
import com.elviren.search.component.SearchEditComponent;
import com.elviren.search.component.SearchRouteComponent;
import com.elviren.utils.CommonUtils;
import com.elviren.utils.InterceptDispatcher;
import com.elviren.utils.ViewUtils;

public class SearchActivity extends AppCompatActivity {

    private ComponentGroup mComponentGroup;
    /**
     * Created with the activity, so it already exists when onCreate passes it to the group.
     */
    private final InterceptDispatcher<Object> mBackPressInterceptDispatcher = new InterceptDispatcher<>();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // NewInstanceFactory builds SearchViewModel through its no-arg constructor. The provider
        // keeps one instance per ViewModelStore, so the same instance survives configuration
        // changes.
        final SearchViewModel searchViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(SearchViewModel.class);

        ViewUtils.enterImmersive(this);
        setContentView(R.layout.activity_search);

        // bind ends the chain, and its result is kept so that onDestroy can unbind the same group.
        mComponentGroup = ComponentGroup.instantiate(findViewById(R.id.search_activity_container))
                .provide(SearchAccessIds.SEARCH_VIEW_MODEL, searchViewModel)
                .provide(SearchAccessIds.SEARCH_BACK_PRESS_INTERCEPT_DISPATCHER, mBackPressInterceptDispatcher)
                .add(new SearchEditComponent())
                .add(new SearchRouteComponent())
                .bind();

        final View back = findViewById(R.id.search_home_back);
        // The click calls onBackPressed rather than finish, so the on-screen back view passes
        // through the same interceptors.
        back.setOnClickListener(v -> onBackPressed());
        // Enlarges the touch area by 6dp converted to pixels, for example 18px at density 3.
        ViewUtils.expandClickArea(back, CommonUtils.dip2px(6.0F));
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that failed before the group was assigned.
        if (null != mComponentGroup) {
            mComponentGroup.unbind();
        }

    }

    @Override
    public void onBackPressed() {
        // The dispatcher is typed on Object and a back press carries no data, so a fresh Object is
        // passed. If any interceptor claims it, the default back handling is skipped.
        if (mBackPressInterceptDispatcher.shouldIntercept(new Object())) {
            return;
        }

        super.onBackPressed();
    }
}
