/*
 * Builds the settings home screen from the home_settings preference XML, then adds views below it
 * in the ll_bottom_view container. A version label is always added. When the stored token is
 * non-empty, a log-out button is also added and the container is made visible. The same token test
 * hides or shows the personal-info entry. Logging out calls the server, then clears the stored
 * credentials and the current user and opens HomeActivity.
 */
package com.dravoza.elviren.personal.activity.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dravoza.elviren.R;
import com.dravoza.elviren.home.HomeActivity;
import com.dravoza.elviren.network.WdApiService;
import com.dravoza.elviren.personal.bean.CurUserBean;
import com.elviren.network.token.UserUniqueInfo;
import com.elviren.utils.CommonUtils;

public class SettingsHomeFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout bottomView = root.findViewById(R.id.ll_bottom_view);
        // The label is added whether or not a token exists; without a token the container's
        // visibility is left as the layout set it, since setVisibility runs only in the token
        // branch.
        TextView versionText = new TextView(getContext());
        versionText.setText("踏歌 v1.0");
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        versionText.setTextColor(Color.parseColor("#99FFFFFF"));
        LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        versionParams.gravity = Gravity.CENTER_HORIZONTAL;
        // dip2px turns 10dp into pixels for the gap under the label.
        versionParams.bottomMargin = CommonUtils.dip2px(10);
        bottomView.addView(versionText, versionParams);

        String token = UserUniqueInfo.getInstance().getToken();
        // TextUtils.isEmpty treats both a null and an empty token as logged out, and in that case
        // no log-out button is built.
        if (!TextUtils.isEmpty(token)) {
            Button authButton = new Button(getContext());
            authButton.setText("退出登录");
            authButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            authButton.setTextColor(Color.parseColor("#FF161038"));
            authButton.setBackground(getResources().getDrawable(R.drawable.log_out_btn_bg));
            // The request carries the token, so credentials and the current user are cleared once
            // it has ended, with success or failure, before HomeActivity starts.
            authButton.setOnClickListener(v -> WdApiService.get().logout().doFinally(() -> {
                UserUniqueInfo.getInstance().updateInfo("", "", 0, "", "");
                CurUserBean.setInstance(null);
                startActivity(new Intent(getContext(), HomeActivity.class));
            }).subscribe(response -> {
            }, throwable -> {
            }));
            // The button fills the width at a fixed height of 40dp.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(40));
            buttonParams.gravity = Gravity.CENTER;
            bottomView.addView(authButton, buttonParams);
            bottomView.setVisibility(View.VISIBLE);
        }
        return root;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.home_settings, rootKey);
        Preference personalInfo = findPreference("personal_info");
        // This runs while the preference tree is built and reads the token separately from
        // onCreateView; both treat null or empty as logged out.
        if (TextUtils.isEmpty(UserUniqueInfo.getInstance().getToken())) {
            personalInfo.setVisible(false);
        } else {
            personalInfo.setVisible(true);
        }
    }

    /**
     * Any click routed here only shows a toast saying the feature is not available, and returns
     * true so the click counts as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Toast.makeText(getContext(), "功能未开放", Toast.LENGTH_SHORT).show();
        return true;
    }
}
