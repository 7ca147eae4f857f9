/*
 * Walks the three registration pages under Robolectric against a stub backend, building each page
 * from the intent the previous one started. setUp leaves the state the login page leaves for an
 * unknown number: a cleared user singleton holding only the test phone number, and it grants
 * storage permission. One test fills every step, reads the submitted user back from the backend by
 * phone number, and then logs in with LoginActivityTest.logIn. The other skips each step and
 * checks that no value is kept and nothing is registered.
 */
package com.dravoza.elviren.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dravoza.elviren.R;
import com.dravoza.elviren.home.HomeActivity;
import com.dravoza.elviren.login.LoginActivity;
import com.dravoza.elviren.login.LoginActivityTest;
import com.dravoza.elviren.login.PhoneLoginResponse;
import com.dravoza.elviren.network.WdApiService;
import com.dravoza.elviren.personal.bean.CurUserBean;
import com.elviren.network.Backend;
import com.elviren.network.NetworkUtils;
import com.elviren.network.token.UserUniqueInfo;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterInfoActivityTest {

    private static final String PHONE = "13900000009";

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        CurUserBean.setInstance(null);
        // as the login page leaves it for an unknown number
        CurUserBean.getInstance().phoneNumber = PHONE;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Takes one intent off the application's queue of started activities, so each call consumes
     * it; fails if it names another class.
     */
    private static Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * setup runs the page from create through resume, so its views and click handlers are ready
     * when get returns.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types a user name; leaving the field asks the backend about it. */
    private static void enterName(Activity step1, String name) {
        TextView input = step1.findViewById(R.id.usename_input_info1);
        // Focusing before typing makes the focus move to the birthday field a real loss of focus
        // for the name field.
        input.requestFocus();
        input.setText(name);
        step1.findViewById(R.id.birthday_input).requestFocus();
    }

    /**
     * Asks the backend directly about the test number, independent of any page, and blocks until
     * the answer arrives.
     */
    private static PhoneLoginResponse userAtBackend() {
        return Backend.await(WdApiService.get().get_user_with_phone_number(
                NetworkUtils.adaptRequestBody().put("phone_num", PHONE).build()));
    }

    @Test
    public void threeStepsSubmitTheUserWhoCanThenLogIn() throws Exception {
        RegisterInfo1Activity step1 = start(RegisterInfo1Activity.class, null);
        step1.findViewById(R.id.avatar_image_view_info1).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 300 by 200 PNG in the cache directory gives the pick result a file URI that can
        // be read.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(step1).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The avatar is stored on the singleton as soon as the pick result is handled; it is
        // compared below with what the backend saved.
        String avatar = CurUserBean.getInstance().avatar;
        assertTrue(avatar.length() > 0);
        enterName(step1, "momo");
        // Nothing on screen marks the reply to the name check, so the backend is idled for half a
        // second to let it arrive before confirming.
        long answered = System.currentTimeMillis() + 500;
        Backend.idleUntil(() -> System.currentTimeMillis() > answered);
        step1.findViewById(R.id.register_btn_confirm_info1).performClick();
        // "momo" is already taken at the backend, so confirming only shows a toast and starts
        // nothing.
        assertEquals("用户名已经被占用，请更换用户名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        enterName(step1, "newbie");
        // The loop clicks confirm on every idle pass until a next page is queued, which happens
        // once the check for "newbie" has come back.
        Backend.idleUntil(() -> {
            step1.findViewById(R.id.register_btn_confirm_info1).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        RegisterInfo2Activity step2 = start(RegisterInfo2Activity.class, nextStarted(RegisterInfo2Activity.class));
        // The second image sets the gender that the backend later reports as 1.
        step2.findViewById(R.id.image_view2_info2).performClick();
        step2.findViewById(R.id.register_btn_confirm_info2).performClick();

        RegisterInfo3Activity step3 = start(RegisterInfo3Activity.class, nextStarted(RegisterInfo3Activity.class));
        // Styles 2 and 5 reach the backend joined as "流行*拉丁".
        step3.findViewById(R.id.register_style_2).performClick();
        step3.findViewById(R.id.register_style_5).performClick();
        // Clearing the queue means the checks after confirm see only what the submit started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        step3.findViewById(R.id.register_btn_confirm_info3).performClick();
        // home opens once, when the backend has answered
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Backend.idleUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        nextStarted(HomeActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        PhoneLoginResponse user = userAtBackend();
        assertEquals("newbie", user.userName);
        assertEquals(1, user.gender);
        assertEquals("流行*拉丁", user.styles);
        assertEquals(avatar, user.avatar);

        // Logging in with the new number shows that the registration can be used, and sets the
        // login flag.
        LoginActivity login = LoginActivityTest.logIn(null, PHONE);
        Backend.idleUntil(login::isFinishing);
        assertEquals("newbie", UserUniqueInfo.getInstance().getUserName());
        assertTrue(CurUserBean.getInstance().login);
    }

    @Test
    public void skipGoesOnWithoutTheStepsValue() {
        // Gender is preset so that skipping step 2 can be seen to leave it unchanged.
        CurUserBean user = CurUserBean.getInstance();
        user.gender = 1;
        RegisterInfo1Activity step1 = start(RegisterInfo1Activity.class, null);
        ((TextView) step1.findViewById(R.id.usename_input_info1)).setText("newbie");
        // The toolbar text acts as skip: the typed name is not stored.
        step1.findViewById(R.id.toolbar_textview_info1).performClick();
        assertNull(user.userName);

        RegisterInfo2Activity step2 = start(RegisterInfo2Activity.class, nextStarted(RegisterInfo2Activity.class));
        step2.findViewById(R.id.toolbar_textview_info2).performClick();
        assertEquals(1, user.gender);

        RegisterInfo3Activity step3 = start(RegisterInfo3Activity.class, nextStarted(RegisterInfo3Activity.class));
        step3.findViewById(R.id.register_style_1).performClick();
        step3.findViewById(R.id.toolbar_textview_info3).performClick();
        nextStarted(HomeActivity.class);
        // The style tapped before skipping is dropped.
        assertTrue(user.styleList.isEmpty());
        // Skipping every step leaves the number unregistered at the backend.
        assertFalse(userAtBackend().registered);
    }
}
