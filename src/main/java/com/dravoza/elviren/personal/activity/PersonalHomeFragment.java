/*
 * Profile tab of the personal area: it shows the current user's nickname, age, gender, location
 * and Base64 avatar from the CurUserBean singleton, a banner for the person-center placement, and
 * an embedded recently-danced grid. setUserInfo runs from init and again from every onResume, so
 * each return to the tab redraws the profile, expands the app bar, replaces the grid fragment and
 * starts a new banner request after disposing the last one. Taps go through onClick, which opens
 * /personal/page with a content code and title, the message screen, or the login screen when
 * logged out.
 */
package com.dravoza.elviren.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.dravoza.elviren.R;
import com.dravoza.elviren.login.LoginActivity;
import com.dravoza.elviren.personal.base.BaseFragment;
import com.dravoza.elviren.personal.bean.CurUserBean;
import com.dravoza.elviren.personal.view.CircleImageView;
import com.elviren.home.network.HomeApiService;
import com.elviren.home.recommend.CommonBannerLogic;
import com.elviren.utils.Logger;
import com.youth.banner.Banner;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import rx.Subscription;

public class PersonalHomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ll_personal_name)
    LinearLayout llPersonalName;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_settings)
    ImageView ivSettings;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.appbarlayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_gender)
    TextView tvGender;

    /**
     * Holds the singleton; its fields are read afresh on each setUserInfo, so a login or profile
     * change shows up on the next resume.
     */
    private CurUserBean curUser;

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;

    @BindView(R.id.personal_banner)
    Banner mBanner;

    @BindView(R.id.tv_watched)
    TextView mTvWatched;

    @BindView(R.id.tv_watched_des)
    TextView mTvWatchedDes;

    @BindView(R.id.tv_like)
    TextView mTvLike;

    @BindView(R.id.tv_like_des)
    TextView mTvLikeDes;

    @BindView(R.id.recent_fragment)
    FrameLayout flRecentFragment;

    private Subscription subscription;
    private Disposable mRequestDisposable;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal_home;
    }

    @Override
    protected void init() {
        curUser = CurUserBean.getInstance();
        // Removes the toolbar's default start and end insets so its content spans the full width.
        toolbar.setContentInsetsAbsolute(0, 0);
        ivHead.setOnClickListener(this);
        ivBg.setOnClickListener(this);
        setUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserInfo();
    }

    @SuppressLint("CheckResult")
    public void setUserInfo() {
        // When logged out the avatar is hidden entirely, while age, gender and location become
        // INVISIBLE and keep their space in the layout.
        if (curUser.login) {
            ivHead.setVisibility(View.VISIBLE);
            tvAge.setVisibility(View.VISIBLE);
            tvGender.setVisibility(View.VISIBLE);
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            ivHead.setVisibility(View.GONE);
            tvAge.setVisibility(View.INVISIBLE);
            tvGender.setVisibility(View.INVISIBLE);
            tvLocation.setVisibility(View.INVISIBLE);
        }
        coordinatorLayoutBackTop();
        tvNickName.setText(curUser.nickName);
        // Age and gender text are set even when logged out; the views just stay invisible.
        tvAge.setText(curUser.age + "岁");
        // Gender 1 shows the female label and any other value the male one.
        tvGender.setText(curUser.gender == 1 ? "女" : "男");
        tvLocation.setText(curUser.location);
        if (curUser.avatar != null && !TextUtils.isEmpty(curUser.avatar)) {
            // Avatar may arrive wrapped as b'...'; take the Base64 payload between the quotes
            String avatar = curUser.avatar.charAt(0) == 'b' ? curUser.avatar.split("'")[1] : curUser.avatar;
            // Text that is not Base64 throws IllegalArgumentException.
            byte[] bytes = Base64.decode(avatar, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivHead.setImageBitmap(bitmap);
        }
        // Listeners are set again on every call; each replaces the previous one, so repeated calls
        // don't stack them.
        llPersonalName.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivSettings.setOnClickListener(this);

        mTvLike.setOnClickListener(this);
        mTvLikeDes.setOnClickListener(this);
        mTvWatched.setOnClickListener(this);
        mTvWatchedDes.setOnClickListener(this);

        setTabLayout();
        requestBanner();
    }

    @SuppressLint("CheckResult")
    private void requestBanner() {
        // Dispose the request still in flight so an older response can't fill the banner after a
        // newer request starts.
        if (mRequestDisposable != null) {
            mRequestDisposable.dispose();
        }
        mRequestDisposable = HomeApiService.get().requestBanner("PLACEMENT_PERSON_CENTER")
                .subscribe(response -> {
                            // response.mData holds the banner items; CommonBannerLogic binds them
                            // to mBanner together with the view's lifecycle owner.
                            CommonBannerLogic.initBanner(mBanner, response.mData, getContext(), getViewLifecycleOwner());
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures are only logged, and the banner keeps whatever it
                                // showed before.
                                Logger.e("PersonalHome", throwable.toString());
                            }
                        });
    }

    /**
     * Puts a new DANCED grid in place of the last one through the child fragment manager, which
     * ties the grid's lifecycle to this fragment.
     */
    private void setTabLayout() {
        String[] titles = {"最近跳过"};
        fragments.clear();
        // A new grid on each call; replace removes the earlier one, and because DancedVideoModel
        // is scoped to the activity the grid's data outlives the replacement.
        PersonalGridFragment fragment = new PersonalGridFragment(PersonalGridFragment.DANCED);
        fragments.add(fragment);
        Bundle bundle = new Bundle();
        bundle.putInt("some_int", 0);
        getChildFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.recent_fragment, fragment)
                .commit();
    }

    /**
     * Scrolls a collapsed app bar back to fully expanded by zeroing its behavior's offset; a bar
     * with no AppBarLayout.Behavior is left as it is.
     */
    private void coordinatorLayoutBackTop() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Content codes match the container activity's switch (1 liked, 2 watched, 3 settings, 4
        // personal info), and the title becomes the bottom entry of its title stack.
        switch (v.getId()) {
            case R.id.iv_message:
                ARouter.getInstance()
                        .build("/msg/message")
                        .navigation();
                break;
            case R.id.tv_like:
            case R.id.tv_like_des:
                ARouter.getInstance()
                        .build("/personal/page")
                        .withInt("content", 1)
                        .withString("title", "已收藏")
                        .navigation();
                break;
            case R.id.tv_watched:
            case R.id.tv_watched_des:
                ARouter.getInstance()
                        .build("/personal/page")
                        .withInt("content", 2)
                        .withString("title", "最近观看")
                        .navigation();
                break;
            case R.id.ll_personal_name:
            case R.id.iv_head:
                // Editing personal info needs a login, so a logged-out tap opens the login
                // activity instead.
                if (curUser.login) {
                    ARouter.getInstance().build("/personal/page")
                            .withInt("content", 4)
                            .withString("title", getString(R.string.personal_info_title))
                            .navigation();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_settings:
                ARouter.getInstance().build("/personal/page")
                        .withInt("content", 3)
                        .withString("title", "功能设置")
                        .navigation();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) subscription.unsubscribe();
        // Disposing here stops a pending banner response from reaching the views after the
        // fragment is destroyed.
        if (null != mRequestDisposable) {
            mRequestDisposable.dispose();
        }
    }
}
