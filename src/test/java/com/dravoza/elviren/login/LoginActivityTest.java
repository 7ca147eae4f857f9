/*
 * Drives the login page under Robolectric against a stub backend that each test starts in setUp
 * and stops in tearDown, with the current-user singleton cleared before each test. The static
 * logIn helper builds the page from an intent, types a phone number and taps the login button, and
 * the registration test reuses it. One test reaches login from the personal tab of the home page
 * and follows the logged-in user back to that tab. The other checks the route taken for an unknown
 * number and the toast for an empty one.
 */
package com.dravoza.elviren.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravoza.elviren.R;
import com.dravoza.elviren.home.HomeActivity;
import com.dravoza.elviren.login.register.RegisterInfo1Activity;
import com.dravoza.elviren.personal.bean.CurUserBean;
import com.elviren.network.Backend;
import com.elviren.network.token.UserUniqueInfo;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        // The returned server is kept so tearDown can stop it after each test.
        mServer = Backend.start();
        // Clearing the singleton keeps a user logged in by one test from showing up in the next.
        CurUserBean.setInstance(null);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Returns as soon as the button is tapped, without waiting for the backend; callers idle until
     * the page finishes or starts another activity.
     */
    public static LoginActivity logIn(Intent intent, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_input)).setText(phone);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void registeredNumberLogsInAndShowsOnThePersonalTab() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((TabLayout) home.get().findViewById(R.id.home_tab_layout)).getTabAt(2).view.performClick();
        // Idling the main looper lets the tab's content attach before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = home.get().findViewById(R.id.tv_nick_name);
        // With no user yet the nick name is empty, and tapping the name row starts the login page.
        assertEquals("", name.getText().toString());
        home.get().findViewById(R.id.ll_personal_name).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = logIn(intent, "13800000001");
        // The page finishing marks that the login answer has been handled and the user info
        // stored.
        Backend.idleUntil(login::isFinishing);
        assertFalse(UserUniqueInfo.getInstance().getToken().isEmpty());
        assertEquals("momo", UserUniqueInfo.getInstance().getUserName());
        // birthday "1999-4-12 00:00:00": April, zero-based as the app's date picker gives it
        assertEquals(3, CurUserBean.getInstance().month);
        assertEquals(12, CurUserBean.getInstance().day);
        // Pausing and resuming makes the tab reload for the now logged-in user; the child count
        // below checks that a resume adds no second grid.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // one "recently danced" grid, however often the tab resumes
        assertEquals(1, ((ViewGroup) home.get().findViewById(R.id.recent_fragment)).getChildCount());
        assertEquals("Momo", name.getText().toString());
        assertEquals("22岁", ((TextView) home.get().findViewById(R.id.tv_age)).getText().toString());

        // the next start of the app shows the user's dances, newest first
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = again.findViewById(R.id.recyclerview_personal_work);
        // Both conditions are needed: five items from the backend, and at least one laid-out row
        // so that getChildAt(0) returns a view.
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 5 && grid.getChildCount() > 0);
        assertEquals("黑猫爵士", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) grid.getChildAt(0).findViewById(R.id.tv_last_dance_time)).getText().toString().endsWith("年前"));
    }

    @Test
    public void unknownNumberGoesToRegistrationAndAFailureToasts() {
        LoginActivity login = logIn(null, "13900000009");
        // peek leaves the intent queued, so the next line can take it and check its class.
        Backend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(RegisterInfo1Activity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The unknown number stays on the user singleton, not logged in, for the registration
        // steps to use.
        assertEquals("13900000009", CurUserBean.getInstance().phoneNumber);
        assertFalse(CurUserBean.getInstance().login);

        // the backend refuses an empty number
        ((EditText) login.findViewById(R.id.login_phone_input)).setText("");
        login.findViewById(R.id.login_btn).performClick();
        Backend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // A failed login leaves the token empty and starts no activity.
        assertTrue(UserUniqueInfo.getInstance().getToken().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
