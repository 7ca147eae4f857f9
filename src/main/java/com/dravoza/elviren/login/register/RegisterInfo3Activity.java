/*
 * Final registration step: the user toggles dance-style cells, then confirm sends everything
 * gathered in CurUserBean to the server. onCreate walks the table's rows and each row's
 * LinearLayout cells. It puts every CircleImageView into imageViewList, with this activity as its
 * click listener, and every other ImageView into chooseImageViewList, so both lists follow layout
 * order. A tap toggles the check mark at the same index as the tapped avatar. Confirm turns
 * visible marks into style labels by that index before posting. A successful response opens
 * HomeActivity, and skip opens it without posting.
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
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravoza.elviren.R;
import com.dravoza.elviren.home.HomeActivity;
import com.dravoza.elviren.network.WdApiService;
import com.dravoza.elviren.personal.bean.CurUserBean;
import com.dravoza.elviren.personal.view.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 设置用户舞蹈类型偏好
 */
public class RegisterInfo3Activity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView skipView;
    private Button confirmButton;
    /**
     * Subscription of the registration request, disposed in onDestroy.
     */
    private Disposable disp;

    private TableLayout tableLayout;
    /**
     * Avatar cells in layout order; position i pairs with chooseImageViewList and styles at the
     * same i.
     */
    private ArrayList<CircleImageView> imageViewList = new ArrayList<>();
    private ArrayList<ImageView> chooseImageViewList = new ArrayList<>();
    /**
     * Six style labels, taken by index when confirm collects the selected cells.
     */
    private final String[] styles = {"二次元", "流行", "慢摇", "韩舞", "拉丁", "民族"};
    private CurUserBean curUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info3);
        confirmButton = findViewById(R.id.register_btn_confirm_info3);
        tableLayout = findViewById(R.id.tablelayout);
        skipView = findViewById(R.id.toolbar_textview_info3);
        toolbar = findViewById(R.id.toolbar_info3);
        toolbar.setTitle("");

        if (ContextCompat.checkSelfPermission(RegisterInfo3Activity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(RegisterInfo3Activity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

        for (int i = 0; i < tableLayout.getChildCount(); ++i) {
            TableRow tableRow = (TableRow)tableLayout.getChildAt(i);
            for (int j = 0; j < tableRow.getChildCount(); ++j) {
                LinearLayout linearLayout = (LinearLayout) tableRow.getChildAt(j);
                for (int k = 0; k < linearLayout.getChildCount(); ++k) {
                    View view = linearLayout.getChildAt(k);
                    // Because of else-if, a view passing this test is never also added to the
                    // check-mark list.
                    if (view instanceof CircleImageView) {
                        imageViewList.add((CircleImageView) view);
                        view.setOnClickListener(this);
                    }
                    else if (view instanceof ImageView) {
                        chooseImageViewList.add((ImageView) view);
                    }
                }
            }
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上传用户数据到服务器
                curUserBean.styleList.clear();
                for (int i = 0; i < imageViewList.size(); ++i) {
                    if (chooseImageViewList.get(i).getVisibility() == View.VISIBLE) {
                        curUserBean.styleList.add(styles[i]);
                    }
                }

                HashMap<String, Object> hashMap = new HashMap<>();
                // Every value comes from CurUserBean as the earlier steps left it; a field a step
                // skipped keeps whatever the singleton already held.
                hashMap.put("user_name", curUserBean.userName);
                hashMap.put("age", curUserBean.age);
                hashMap.put("avatar", curUserBean.avatar);
                hashMap.put("gender", curUserBean.gender);
                hashMap.put("phone_num", curUserBean.phoneNumber);
                // Labels are joined with '*' and the trailing separator is dropped: picks A and B
                // give A*B* and then A*B, and no pick sends an empty string.
                String typeStr = "";
                for (String type : curUserBean.styleList) {
                    typeStr = typeStr + type + "*";
                }
                hashMap.put("styles", typeStr.isEmpty() ? typeStr : typeStr.substring(0, typeStr.length() -1));

                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json"), new JSONObject(hashMap).toString()
                );

                disp = WdApiService.get().register_new_user(body)
                        .subscribe(
                                response -> {
                                    // The server's state string is shown after a fixed prefix, and
                                    // HomeActivity opens on any successful response, whatever that
                                    // state says.
                                    Toast.makeText(getApplicationContext(), "注册" + response.state, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(RegisterInfo3Activity.this, HomeActivity.class);
                                    startActivity(intent);
                                },
                                throwable -> {
                                    // On error the user stays on this screen and can press confirm
                                    // again.
                                    Log.d("cptest", "get result error");
                                    throwable.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "注册请求失败", Toast.LENGTH_SHORT).show();
                                }
                        );
            }
        });
        // Set before any click can fire, so the confirm handler above finds it non-null.
        curUserBean = CurUserBean.getInstance();

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterInfo3Activity.this, HomeActivity.class);
                startActivity(intent);
            }
        });

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops a pending registration response, so its handler does not start
        // HomeActivity after this screen is gone.
        if (disp != null) {
            disp.dispose();
        }
    }

    /**
     * Finds the tapped avatar by view id and flips the check mark at the same index between
     * visible and invisible; a second tap undoes the first.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < imageViewList.size(); ++i) {
            if (v.getId() ==  imageViewList.get(i).getId()) {
                if (chooseImageViewList.get(i).getVisibility() == View.INVISIBLE) {
                    chooseImageViewList.get(i).setVisibility(View.VISIBLE);
                } else {
                    chooseImageViewList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
