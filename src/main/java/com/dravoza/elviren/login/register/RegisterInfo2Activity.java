/*
 * Second registration step, which chooses a gender from two avatars. Tapping one avatar makes it
 * fully opaque, dims the other to a quarter of full opacity, shows its own check mark and hides
 * the other mark. The check marks are the only record of the choice. Confirm reads which mark is
 * visible, writes gender 0 or 1 into the shared CurUserBean and opens RegisterInfo3Activity. Skip
 * opens that screen and leaves gender untouched.
 */
package com.dravoza.elviren.login.register;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravoza.elviren.R;
import com.dravoza.elviren.personal.bean.CurUserBean;
import com.dravoza.elviren.personal.view.CircleImageView;

/**
 * 设置用户个人性别的activity
 */
public class RegisterInfo2Activity extends AppCompatActivity {

    private Toolbar toolbar;
    private Button confirmButton;
    private TextView skipView;
    private CircleImageView avatarView, avatarView2;
    private ImageView imageView, imageView2;
    private CurUserBean curUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info2);
        avatarView = findViewById(R.id.image_view_info2);
        avatarView2 = findViewById(R.id.image_view2_info2);
        imageView = findViewById(R.id.choose_imageView_info2);
        imageView2 = findViewById(R.id.choose_imageView2_info2);
        skipView = findViewById(R.id.toolbar_textview_info2);
        toolbar = findViewById(R.id.toolbar_info2);
        toolbar.setTitle("");

        confirmButton = findViewById(R.id.register_btn_confirm_info2);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An alpha of 0.25 dims the unchosen avatar, while the chosen one returns to full
                // opacity.
                avatarView2.setAlpha((float)0.25);
                avatarView.setAlpha((float)1);
                imageView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.INVISIBLE);
            }
        });

        avatarView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("cpdebug","clickon avatar view2");
                avatarView2.setAlpha((float)1);
                avatarView.setAlpha((float)0.25);
                imageView2.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
            }
        });

        if (ContextCompat.checkSelfPermission(RegisterInfo2Activity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is requested without waiting for the answer; setup continues either way.
            ActivityCompat.requestPermissions(RegisterInfo2Activity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curUserBean = CurUserBean.getInstance();
                // Gender is 0 when the first check mark is visible and 1 otherwise. If neither
                // avatar was tapped, the first mark's visibility from the layout decides.
                if (imageView.getVisibility() == View.VISIBLE) {
                    curUserBean.gender = 0;
                } else {
                    curUserBean.gender = 1;
                }

                Intent intent = new Intent(RegisterInfo2Activity.this, RegisterInfo3Activity.class);
                startActivity(intent);
            }
        });

        // Skip writes nothing, so gender keeps whatever value CurUserBean already holds.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterInfo2Activity.this, RegisterInfo3Activity.class);
                startActivity(intent);
            }
        });

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only this screen; the gender already written to CurUserBean stays.
                finish();
            }
        });
    }
}
