/*
 * Routed at /personal/page, this activity shows one personal page chosen by the "content" extra (1
 * liked grid, 2 watched grid, 3 settings, 4 personal info) beneath a title bar. Opening a
 * preference sub-screen replaces the page, adds a back-stack entry and pushes its title onto
 * mTitles. A back-stack listener pops a title whenever the entry count drops, so the bar shows the
 * top of that stack. The title stack is saved in onSaveInstanceState and restored in onCreate,
 * while the fragment manager brings back the pages and their back stack itself.
 */
package com.dravoza.elviren.personal.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravoza.elviren.R;
import com.dravoza.elviren.personal.activity.settings.PersonalInfoFragment;
import com.dravoza.elviren.personal.activity.settings.SettingsHomeFragment;

import java.util.ArrayList;
import java.util.Stack;

@Route(path = "/personal/page")
public class PersonalDetailContainerActivity extends FragmentActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_fragment)
    FrameLayout mFragmentLayout;

    /**
     * Back-stack size seen on the previous listener call; comparing against it tells a pop from a
     * push.
     */
    private int mFragmentBackStackCount;
    /**
     * Parallels the back stack: the bottom entry is the page title from the Intent, with one more
     * for each sub-screen opened.
     */
    private Stack<String> mTitles = new Stack<>();

    @Autowired(name = "content")
    int mContentType;

    @Autowired(name = "title")
    String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home_container);
        ButterKnife.bind(this);
        // inject has to run before mTitle is read below, otherwise the bar and the stack get the
        // field's default null.
        ARouter.getInstance().inject(this);
        mTvTitle.setText(mTitle);
        mTitles.push(mTitle);

        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            // Only a shrink pops; a push already pushed its title in onPreferenceStartFragment, so
            // growth just updates the count. Example: going from 2 entries to 1 pops one title and
            // shows the one beneath it.
            if (mFragmentBackStackCount > backStackEntryCount) {
                mTitles.pop();
                mTvTitle.setText(mTitles.peek());
            }
            mFragmentBackStackCount = backStackEntryCount;
        });

        if (savedInstanceState == null) {
            initFragment();
        } else {
            // Re-created: the fragment manager restored the pages and back stack, so only the
            // titles come back from the saved state.
            mTitles.clear();
            mTitles.addAll(savedInstanceState.getStringArrayList("titles"));
            mTvTitle.setText(mTitles.peek());
            // The count is synced to the restored back stack so the first pop after re-creation is
            // seen as a shrink.
            mFragmentBackStackCount = getSupportFragmentManager().getBackStackEntryCount();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("titles", new ArrayList<>(mTitles));
    }

    private void initFragment() {
        // Any content value other than 1 to 4 adds no page and leaves the container empty.
        switch (mContentType) {
            case 1:
                PersonalGridFragment collectFragment = new PersonalGridFragment(PersonalGridFragment.LIKED);
                getSupportFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fl_fragment, collectFragment)
                        .commit();
                break;
            case 2:
                PersonalGridFragment watchedFragment = new PersonalGridFragment(PersonalGridFragment.WATCHED);
                getSupportFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fl_fragment, watchedFragment)
                        .commit();
                break;
            case 3:
                SettingsHomeFragment settingsHomeFragment = new SettingsHomeFragment();
                getSupportFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fl_fragment, settingsHomeFragment)
                        .commit();
                break;
            case 4:
                PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
                getSupportFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.fl_fragment, personalInfoFragment)
                        .commit();
                break;
        }
    }


    @OnClick(R.id.iv_back)
    public void onBackBtnPressed() {
        // The toolbar back arrow goes through onBackPressed, so it pops an open sub-screen first
        // and finishes the activity only when none is left.
        onBackPressed();
    }

    @Override
    public boolean onPreferenceStartFragment(@NonNull PreferenceFragmentCompat caller, Preference pref) {
        // The preference names its fragment by class name; the FragmentFactory builds it from that
        // name.
        final Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), pref.getFragment());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment, fragment)
                .addToBackStack(null)
                .commit();

        // Pushed after the transaction is queued; the listener later pops this title when the back
        // stack shrinks past this entry.
        mTitles.push(pref.getTitle().toString());
        mTvTitle.setText(mTitles.peek());
        // Returning true tells the preference framework the navigation has been handled.
        return true;
    }
}
