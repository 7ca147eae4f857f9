/*
 * Lets the signed-in user edit profile fields held in the CurUserBean fetched at construction, and
 * each edit handler changes that object in place. onCreatePreferences fills the summaries from the
 * bean and registers this fragment as click and change listener. Clicks open a gallery pick, a
 * gender popup or a date picker, and their callbacks write back to the bean and refresh the
 * matching summary. Nothing is sent while editing; onDestroy posts the whole bean to the server in
 * one request. The gender popup anchors on the root view stored by onCreateView, so that view must
 * exist before it is shown.
 */
package com.dravoza.elviren.personal.activity.settings;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dravoza.elviren.R;
import com.dravoza.elviren.login.register.RegisterInfo1Activity;
import com.dravoza.elviren.network.WdApiService2;
import com.dravoza.elviren.personal.bean.CurUserBean;
import com.elviren.network.NetworkUtils;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Locale;

public class PersonalInfoFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, DatePickerDialog.OnDateSetListener, RadioGroup.OnCheckedChangeListener, Preference.OnPreferenceChangeListener {
    public static final String TAG = "PersonalInfo";
    /**
     * Edits are written straight into this object, not into a copy, and the upload in onDestroy
     * reads them from here.
     */
    private CurUserBean mUserBean;
    /**
     * Root view from onCreateView, used only as the anchor for the gender popup; it is null until
     * onCreateView has run.
     */
    private View mAnchor;
    private Disposable mDisposable;

    public PersonalInfoFragment() {
        // The bean is fetched once, here, rather than on each use.
        mUserBean = CurUserBean.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mAnchor = view;
        return view;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.personal_info, rootKey);
        findPreference("change_profile_pic").setOnPreferenceClickListener(this);
        EditTextPreference nickName = findPreference("nick_name");
        // The summaries show the bean's values, not the stored preference values; the change and
        // click handlers keep them in step.
        nickName.setSummary(mUserBean.nickName);
        nickName.setOnPreferenceChangeListener(this);
        Preference gender = findPreference("gender");
        // Gender 1 shows the female label, and any other value, 0 included, shows the male label.
        gender.setSummary(mUserBean.gender == 1 ? "女" : "男");
        gender.setOnPreferenceClickListener(this);
        // For example, age 25, month 0 and day 9 give a summary of the current year minus 25,
        // followed by "-1-9".
        Preference birthday = findPreference("birthday");
        // The birth year is derived as the current year minus age. The zero-based month is shown
        // one-based; month and day are unpadded.
        birthday.setSummary(Calendar.getInstance().get(Calendar.YEAR) - mUserBean.age + "-" + (mUserBean.month + 1) + "-" + mUserBean.day);
        birthday.setOnPreferenceClickListener(this);
        EditTextPreference residence = findPreference("residence");
        residence.setSummary(mUserBean.location);
        residence.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "change_profile_pic":
                // Without storage permission, this tap requests the permission and shows a toast
                // asking for file access, and the gallery is not opened on this tap.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    Toast.makeText(getContext(), "请提供文件读取权限", Toast.LENGTH_SHORT).show();
                } else {
                    startGallery();
                }
                break;
            case "gender":
                showGenderChoseDialog();
                break;
            case "birthday":
                onBirthdaySelect();
                break;
        }
        // Returning true marks the click as handled for every key, including keys not listed
        // above.
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (preference.getKey()) {
            case "nick_name":
                mUserBean.nickName = String.valueOf(newValue);
                preference.setSummary(mUserBean.nickName);
                break;
            case "residence":
                mUserBean.location = String.valueOf(newValue);
                preference.setSummary(mUserBean.location);
                break;
        }
        return true;
    }

    private void startGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    private void showGenderChoseDialog() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chose_gender, null);
        RadioGroup group = dialogView.findViewById(R.id.rg_gender);
        group.setOnCheckedChangeListener(this);
        // The listener is already attached, so pre-checking the radio that matches the bean fires
        // onCheckedChanged once, which writes the same gender back and refreshes the summary.
        if (mUserBean.gender == 1) {
            RadioButton rbFemale = dialogView.findViewById(R.id.rb_female);
            rbFemale.setChecked(true);
        } else {
            RadioButton rbMale = dialogView.findViewById(R.id.rb_male);
            rbMale.setChecked(true);
        }
        // The confirm button only dismisses the popup, because each radio change has already
        // written the bean.
        PopupWindow popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(v -> popupWindow.dismiss());
        // Shown at the bottom centre of the window that mAnchor belongs to, so onCreateView must
        // have set mAnchor.
        popupWindow.showAtLocation(mAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unmatched id leaves gender as it was, but the summary is refreshed either way.
        switch (checkedId) {
            case R.id.rb_female:
                mUserBean.gender = 1;
                break;
            case R.id.rb_male:
                mUserBean.gender = 0;
                break;
        }
        Preference gender = findPreference("gender");
        gender.setSummary(mUserBean.gender == 1 ? "女" : "男");
    }

    public void onBirthdaySelect() {
        // The year is rebuilt from the stored age, so the picker opens on the year that onDateSet
        // implied when it stored that age.
        int year = Calendar.getInstance().get(Calendar.YEAR) - mUserBean.age;
        int month = mUserBean.month;
        int day = mUserBean.day;
        // The month goes straight in as the picker's zero-based month, matching how onDateSet stores
        // it.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Age counts calendar years only and ignores month and day: a date picked 30 years before
        // the current year gives age 30 even if that birthday is still to come this year, and a
        // future year gives a negative age.
        mUserBean.age = Calendar.getInstance().get(Calendar.YEAR) - year;
        mUserBean.month = month;
        // For example, picking year Y, month 2 and day 7 stores the birthday as "Y-3-7 00:00:00"
        // and sets the summary to "Y-3-7".
        mUserBean.day = dayOfMonth;
        // No zero padding; the picker's zero-based month is written one-based.
        mUserBean.birthday = String.format(Locale.ROOT, "%d-%d-%d 00:00:00", year, month + 1, dayOfMonth);
        findPreference("birthday").setSummary(year + "-" + (month + 1) + "-" + dayOfMonth);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled pick, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The returned Intent is passed to RegisterInfo1Activity.getAvatarBitmap, and its return
        // value is not used here.
        RegisterInfo1Activity.getAvatarBitmap(getContext(), data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sending only at destroy groups all edits made during this visit into one request.
        updatePersonalInfo2Server();
    }

    private void updatePersonalInfo2Server() {
        // Every bean field is sent, changed or not. Success only logs the response, and failure
        // only logs a warning, leaving the bean as edited.
        WdApiService2.get().updateUserInfo(
                NetworkUtils.adaptRequestBody()
                        .put("userName", mUserBean.userName)
                        .put("nickName", mUserBean.nickName)
                        .put("phoneNum", mUserBean.phoneNumber)
                        .put("gender", mUserBean.gender)
                        .put("avatar", mUserBean.avatar)
                        .put("age", mUserBean.age)
                        .put("birthday", mUserBean.birthday)
                        .put("location", mUserBean.location)
                        .build()
        ).subscribe(updateUserInfoResponse -> {
            Log.d(TAG, updateUserInfoResponse.toString());
        }, throwable -> {
            Log.w(TAG, "accept: ", throwable);
        });
    }
}
