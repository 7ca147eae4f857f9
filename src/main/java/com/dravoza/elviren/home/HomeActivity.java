/*
 * Sets up the home screen: a ViewPager of tabs titled from the home_tabs array, linked to a
 * TabLayout, plus a search button that routes to the search page. Tabs 0 and 1 come from ARouter
 * paths, and every later position gets a new personal page fragment.
 */
package com.dravoza.elviren.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravoza.elviren.R;
import com.dravoza.elviren.personal.activity.PersonalHomeFragment;
import com.elviren.router.RouterPath;
import com.google.android.material.tabs.TabLayout;

/**
 * The launcher: recommend, theme and personal tabs, and the search entry.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        String[] titles = getResources().getStringArray(R.array.home_tabs);

        ViewPager viewPager = findViewById(R.id.home_view_pager);
        // All tabs keep their views; only the visible one is resumed.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        // The page count is the titles array length, so adding a title adds a page, and any
        // position past 1 becomes a PersonalHomeFragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // The cast assumes the route resolves to a Fragment instance.
                    return (Fragment) ARouter.getInstance().build(RouterPath.HOME_RECOMMEND).navigation();
                } else if (position == 1) {
                    return (Fragment) ARouter.getInstance().build(RouterPath.HOME_THEME).navigation();
                }
                return new PersonalHomeFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.home_tab_layout)).setupWithViewPager(viewPager);

        // Only routes to search; nothing comes back to this activity.
        findViewById(R.id.home_search).setOnClickListener(v ->
                ARouter.getInstance().build(RouterPath.SEARCH_HOME).navigation());
    }
}
