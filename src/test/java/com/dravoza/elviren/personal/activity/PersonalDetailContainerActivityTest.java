/*
 * Exercises the one container activity that hosts the personal pages: the liked and watched grids,
 * the settings tree and its sub-pages, logout, and profile editing. Each page is reached the way a
 * user reaches it. open builds the home page, taps a view of its personal tab and builds the
 * container from the intent that tap queued; page then fetches the fragment shown in the
 * fl_fragment slot. Every test starts the stub backend, binds the router to the test application
 * and clears the user singleton, and BackendTest.logIn supplies a token where a logged-in user is
 * needed. Results are checked both on screen and by asking the backend directly.
 */
package com.dravoza.elviren.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedListAdapter;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoza.elviren.R;
import com.dravoza.elviren.home.HomeActivity;
import com.dravoza.elviren.login.PhoneLoginResponse;
import com.dravoza.elviren.network.WdApiService;
import com.dravoza.elviren.network.WdApiService2;
import com.dravoza.elviren.personal.activity.data.LikedVideoModel;
import com.dravoza.elviren.personal.bean.CurUserBean;
import com.elviren.home.network.HomeApiService;
import com.elviren.network.Backend;
import com.elviren.network.BackendTest;
import com.elviren.network.NetworkUtils;
import com.elviren.network.token.UserUniqueInfo;
import com.elviren.router.ARouterHost;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.HttpException;
import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailContainerActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // Routes followed by the taps in open resolve through the router, which is bound here to
        // this run's application.
        ARouterHost.useCurrentApplication();
        CurUserBean.setInstance(null);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Consumes one intent from the application-wide queue, where starts from any activity land.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a view of the personal tab and opens the page its route names. */
    private static ActivityController<PersonalDetailContainerActivity> open(int viewId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(viewId).performClick();
        // setup runs the full create-to-resume sequence, so the fragment is in place when page
        // looks it up.
        return Robolectric.buildActivity(PersonalDetailContainerActivity.class, nextStarted()).setup();
    }

    /**
     * The cast is unchecked and takes whatever type the caller assigns to; a wrong type fails with
     * ClassCastException at that assignment.
     */
    private static <T> T page(ActivityController<PersonalDetailContainerActivity> page) {
        return (T) page.get().getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
    }

    private static List<String> titles(int viewId) {
        ActivityController<PersonalDetailContainerActivity> page = open(viewId);
        // turned once: the re-created page shows the same grid
        page.recreate();
        RecyclerView grid = page.get().findViewById(R.id.recyclerview_personal_work);
        // Only laid-out rows are read; the lists here hold one item each, so those rows are the
        // whole list.
        Backend.idleUntil(() -> grid.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void likedAndWatchedPagesListWhatTheBackendRecorded() {
        BackendTest.logIn("13800000002");
        // These calls create the state that the pages read: "v003" is added as liked with
        // actionType 1, and fetching the detail of "v001" shows up as watched, as the titles below
        // confirm.
        Backend.await(HomeApiService.get().requestAddRelation(NetworkUtils.adaptRequestBody()
                .put("videoId", "v003").put("actionType", 1).put("added", true).build()));
        Backend.await(WdApiService2.get().getVideoDetail("v001"));

        // Each list holds exactly one title, so the recreate inside titles did not add duplicate
        // rows.
        assertEquals(Collections.singletonList("黑猫爵士"), titles(R.id.tv_like));
        assertEquals(Collections.singletonList("霓虹街角"), titles(R.id.tv_watched_des));

        // a refresh loads the list again from a new source
        ActivityController<PersonalDetailContainerActivity> liked = open(R.id.tv_like);
        // The cast exposes the paged adapter, whose current list object changes when the data is
        // loaded again.
        PagedListAdapter<?, ?> adapter = (PagedListAdapter<?, ?>) ((RecyclerView) liked.get().findViewById(R.id.recyclerview_personal_work)).getAdapter();
        Backend.idleUntil(() -> adapter.getItemCount() == 1);
        // Keeping the old list reference lets the wait below tell a fresh load from the same data.
        Object before = adapter.getCurrentList();
        // The model is taken from the same activity scope, so refresh acts on the instance the
        // page observes.
        new ViewModelProvider(liked.get()).get(LikedVideoModel.class).refresh();
        // (not the differ's immutable snapshot of the old list)
        Backend.idleUntil(() -> adapter.getCurrentList() != before && !adapter.getCurrentList().isImmutable()
                && adapter.getItemCount() == 1);
    }

    @Test
    public void settingsHomeShowsPersonalInfoAndLogoutOnlyWithAToken() {
        // Without a token, the personal info entry and the bottom bar are hidden.
        PreferenceFragmentCompat settings = page(open(R.id.iv_settings));
        assertFalse(settings.findPreference("personal_info").isVisible());
        assertEquals(View.GONE, settings.requireView().findViewById(R.id.ll_bottom_view).getVisibility());

        BackendTest.logIn("13800000001");
        settings = page(open(R.id.iv_settings));
        assertTrue(settings.findPreference("personal_info").isVisible());
        ViewGroup bottom = settings.requireView().findViewById(R.id.ll_bottom_view);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // Child 1 of the bottom bar is the logout button; the logout test taps the same child.
        assertEquals("退出登录", ((Button) bottom.getChildAt(1)).getText().toString());
    }

    @Test
    public void settingsSubPagesShowUnderTheirTitlesAndBackReturns() {
        ActivityController<PersonalDetailContainerActivity> controller = open(R.id.iv_settings);
        // Item 2 of the settings list opens the about page.
        tap(page(controller), 2);
        // turned on the about page: the same page, title and back stack come back
        controller.recreate();
        // After recreation only one fragment is present, so restoring did not add the about page a
        // second time.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        TextView title = controller.get().findViewById(R.id.tv_title);
        assertEquals("关于", title.getText().toString());
        PreferenceFragmentCompat about = page(controller);
        assertEquals(View.VISIBLE, about.requireView().findViewById(R.id.ll_top_view).getVisibility());

        // Item 0 of the about page opens the user agreement, whose fragment has a web view as its
        // root view.
        tap(about, 0);
        assertEquals("用户协议", title.getText().toString());
        WebView agreement = (WebView) ((Fragment) page(controller)).requireView();
        assertEquals("http://site.example/policy/agreement.html", shadowOf(agreement).getLastLoadedUrl());

        // Two backs undo the two sub-pages, agreement then about, and return to the settings home
        // without finishing the activity.
        for (int i = 0; i < 2; i++) {
            controller.get().findViewById(R.id.iv_back).performClick();
            // Idling after each click lets the back-stack pop finish before the next one.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("功能设置", title.getText().toString());
        assertFalse(controller.get().isFinishing());
    }

    /**
     * findViewHolderForAdapterPosition returns a holder only for rows that are laid out, so the
     * position must be on screen.
     */
    private static void tap(PreferenceFragmentCompat page, int position) {
        page.getListView().findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutClearsTheTokenHereAndAtTheBackendAndReturnsHome() {
        BackendTest.logIn("13800000001");
        String token = UserUniqueInfo.getInstance().getToken();
        // The flag is set by hand so the test can see logout clear it.
        CurUserBean.getInstance().login = true;
        PreferenceFragmentCompat settings = page(open(R.id.iv_settings));
        ((ViewGroup) settings.requireView().findViewById(R.id.ll_bottom_view)).getChildAt(1).performClick();

        // Logout counts as done once an activity start is queued.
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", UserUniqueInfo.getInstance().getToken());
        assertFalse(CurUserBean.getInstance().login);

        // Putting the old token back locally and calling the backend with it shows that the
        // backend dropped it too, because the request ends in an HTTP error.
        UserUniqueInfo.getInstance().updateInfo(token, "u1001", 22, "", "momo");
        TestObserver<?> after = WdApiService2.get().updateUserInfo(
                NetworkUtils.adaptRequestBody().put("nickName", "x").build()).test();
        // The test observer is polled until the call ends with either success or error.
        Backend.idleUntil(after::isTerminated);
        after.assertError(HttpException.class);
    }

    @Test
    public void editedNickNameAndGenderReachTheBackendWhenThePageCloses() {
        BackendTest.logIn("13800000003");
        CurUserBean.getInstance().login = true;
        ActivityController<PersonalDetailContainerActivity> controller = open(R.id.ll_personal_name);
        PreferenceFragmentCompat info = page(controller);
        RecyclerView list = info.getListView();

        // Positions 1 to 3 are nick name, gender and birthday, each edited through its own widget:
        // an edit-text dialog, a popup and a date picker.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preference library shows its edit dialog as a DialogFragment under this fixed tag.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) info.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).getDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("凯凯");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The summary shows the value was saved on the page; the backend is checked only after the
        // page closes.
        assertEquals("凯凯", info.findPreference("nick_name").getSummary());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        View genders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        genders.findViewById(R.id.rb_female).performClick();
        genders.findViewById(R.id.btn_confirm).performClick();
        assertEquals("女", info.findPreference("gender").getSummary());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 3 is April, shown as "1999-4-12".
        picker.updateDate(1999, 3, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1999-4-12", info.findPreference("birthday").getSummary());

        controller.get().findViewById(R.id.iv_back).performClick();
        // Back, then pause, stop and destroy, take the page through the close during which the
        // edits are sent.
        controller.pause().stop().destroy();
        // The backend is polled until all three fields hold the new values, with "女" stored as
        // gender 1.
        Backend.idleUntil(() -> {
            PhoneLoginResponse user = Backend.await(WdApiService.get().get_user_with_phone_number(
                    NetworkUtils.adaptRequestBody().put("phone_num", "13800000003").build()));
            return "凯凯".equals(user.nickName) && user.gender == 1 && "1999-4-12 00:00:00".equals(user.birthday);
        });
    }
}
