/*
 * Sends the typed phone number to the login API and acts on the reply: an error or empty reply
 * shows a toast, an unregistered number opens registration, and a registered one stores the token
 * and profile in UserUniqueInfo and CurUserBean, then closes. The phone number goes into
 * CurUserBean before that branch, so both paths keep it. The request's subscription is kept and
 * disposed in onDestroy.
 */
package com.dravoza.elviren.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dravoza.elviren.R;
import com.dravoza.elviren.login.register.RegisterInfo1Activity;
import com.dravoza.elviren.network.WdApiService;
import com.dravoza.elviren.personal.bean.CurUserBean;
import com.elviren.network.NetworkUtils;
import com.elviren.network.token.UserUniqueInfo;

import io.reactivex.disposables.Disposable;

/**
 * Logs in with a phone number: a known number stores the token and the user and returns, an
 * unknown one goes on to registration.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText mPhoneInput;
    /**
     * Holds only the latest request; a second tap replaces it, so onDestroy disposes only that
     * one.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mPhoneInput = findViewById(R.id.login_phone_input);
        findViewById(R.id.login_btn).setOnClickListener(v -> login(mPhoneInput.getText().toString()));
    }

    private void login(String phone) {
        // The body carries only phone_num; no scheduler is set here, so the callbacks run wherever
        // the API's observable emits.
        mDisposable = WdApiService.get().loginForAppStore(NetworkUtils.adaptRequestBody().put("phone_num", phone).build())
                .subscribe(response -> {
                    PhoneLoginResponse user = response.mData;
                    // A non-zero code or missing data counts as a failure, the same as a network
                    // error.
                    if (response.mResponseCode != 0 || user == null) {
                        Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CurUserBean curUser = CurUserBean.getInstance();
                    curUser.phoneNumber = phone;
                    if (!user.registered) {
                        // The activity stays open under registration, and no token is stored.
                        startActivity(new Intent(this, RegisterInfo1Activity.class));
                        return;
                    }
                    // The token and id are stored before curUser is marked as logged in.
                    UserUniqueInfo.getInstance().updateInfo(user.token, user.userId, user.age, user.avatar, user.userName);
                    curUser.login = true;
                    curUser.avatar = user.avatar;
                    curUser.userName = user.userName;
                    curUser.nickName = user.nickName;
                    curUser.age = user.age;
                    curUser.gender = user.gender;
                    curUser.birthday = user.birthday;
                    if (!TextUtils.isEmpty(user.birthday)) {
                        // "y-m-d hh:mm:ss", the month one-based; curUser.month is zero-based as the date picker
                        String[] date = user.birthday.split("[- ]");
                        // E.g. "1990-07-15 00:00:00" splits into 1990, 07, 15 and 00:00:00, giving
                        // month 6 and day 15; a birthday without two dashes throws here, before
                        // finish().
                        curUser.month = Integer.parseInt(date[1]) - 1;
                        curUser.day = Integer.parseInt(date[2]);
                    }
                    curUser.location = user.location;
                    // Only a full login closes the page.
                    finish();
                }, throwable -> Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the button was never tapped.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
