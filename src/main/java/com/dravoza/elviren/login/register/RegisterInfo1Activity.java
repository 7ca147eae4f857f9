/*
 * First registration step: it collects a username, a birthday and an avatar, and writes each into
 * the shared CurUserBean singleton that the later steps read. The username is sent to the server
 * whenever its field loses focus. Only a positive answer sets userNameValid, which the confirm
 * button requires before it opens RegisterInfo2Activity; the skip text opens that screen without
 * any check. Picking an avatar starts a gallery intent whose result reaches onActivityResult,
 * which calls getAvatarBitmap. That method resolves the URI to a file path through
 * getRealPathFromUriAboveApi19 and getDataColumn, scales the image and stores it as Base64 text.
 */
package com.dravoza.elviren.login.register;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.dravoza.elviren.R;
import com.dravoza.elviren.network.WdApiService;
import com.dravoza.elviren.personal.bean.CurUserBean;
import com.dravoza.elviren.personal.view.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RegisterInfo1Activity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextInputEditText userNameInput;
    private TextInputEditText birthDayInput;
    private TextView skipView;
    private CircleImageView avatarView;
    /**
     * Year read once in onCreate; the birthday handler subtracts the picked year from it to get
     * the age.
     */
    private int currYear;
    private Button confirmButton;
    /**
     * Subscription of the latest username check, kept so it can be disposed when a new check
     * starts.
     */
    private Disposable disp;
    private CurUserBean curUserBean = CurUserBean.getInstance();
    /**
     * Stays false until the server reports the current name as valid. Each focus loss resets it
     * before the new check, so confirm is blocked while a check is pending or after one fails.
     */
    private boolean userNameValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise
        // AppCompat throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_info1);
        birthDayInput = findViewById(R.id.birthday_input);
        userNameInput = findViewById(R.id.usename_input_info1);
        avatarView = findViewById(R.id.avatar_image_view_info1);
        confirmButton = findViewById(R.id.register_btn_confirm_info1);
        toolbar = findViewById(R.id.toolbar_info1);
        toolbar.setTitle("");
        skipView = findViewById(R.id.toolbar_textview_info1);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterInfo1Activity.this, RegisterInfo2Activity.class);
                startActivity(intent);
            }
        });

        // 头像按钮
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a picker for any image type; request code 1 is the one onActivityResult
                // checks for.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        });

        // TYPE_NULL keeps the soft keyboard away, so the field is filled only through the date
        // dialog.
        birthDayInput.setInputType(InputType.TYPE_NULL);
        // The first tap on an unfocused field only gives it focus, so this listener opens the
        // dialog then. The click listener below covers later taps while the field keeps focus.
        birthDayInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showDatePickerDialog();
                }
            }
        });

        birthDayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        // Storage permission is requested here without waiting for the answer; the rest of
        // onCreate runs either way.
        if (ContextCompat.checkSelfPermission(RegisterInfo1Activity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(RegisterInfo1Activity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TODO: 校验用户名合法性以及填入内容
                if (!userNameValid) {
                    Toast.makeText(getApplicationContext(),"用户名已经被占用，请更换用户名", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(RegisterInfo1Activity.this, RegisterInfo2Activity.class);
                    startActivity(intent);
                }
            }
        });

        userNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 检查用户名是否可用
                    HashMap<String, String> hashMap = new HashMap<>();
                    // The name is read at the moment of focus loss and sent as a JSON object with
                    // a single username key.
                    hashMap.put("username", userNameInput.getText().toString());
                    RequestBody body = RequestBody.create(
                            MediaType.parse("application/json"), new JSONObject(hashMap).toString()
                    );
                    userNameValid = false;  // 检查前刷为False
                    // Disposing the previous check keeps an older, slower response from setting
                    // the flag for a name that has since been edited.
                    if (disp != null) {
                        disp.dispose();
                    }
                    disp = WdApiService.get().validate_username(body)
                            .subscribe(
                                    response -> {
                                        Log.e("cpdebug",response.isValidate+"____");
                                        if (response.isValidate) {
                                            userNameValid = true;
                                            // The stored name is read again from the field when
                                            // the answer arrives, not taken from the request body.
                                            curUserBean.userName = userNameInput.getText().toString();
                                        }
                                    },
                                    throwable -> {
                                        throwable.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
                                    }
                            );
                }
            }
        });
        Calendar calendar = Calendar.getInstance();
        currYear = calendar.get(Calendar.YEAR);
        setSupportActionBar(toolbar);

        // Back navigation finishes only this screen; values already written to CurUserBean remain
        // there.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens a date dialog preset to today on every call. When a date is picked, it shows the date
     * in the field and stores age, month and day.
     */
    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog dialog = new DatePickerDialog(RegisterInfo1Activity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are 0-based, so 1 is added for display only. curUserBean.month
                // keeps the 0-based value.
                birthDayInput.setText(year + "/" + (month + 1) + "/" + day);
                // Age counts calendar years only: a birth year 20 below currYear gives 20 whether
                // or not the birthday has passed this year.
                curUserBean.age = currYear - year;
                curUserBean.month = month;
                curUserBean.day = day;
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    /**
     * 改写onActivityResult方法实现将相册选取的图片进行压缩裁剪和转码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns before any decoding, so the current avatar stays.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 1){
            Bitmap bitmap = getAvatarBitmap(this, data);
            if (bitmap != null) {
                avatarView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 图片压缩裁剪工具类
     * Returns null, leaving the avatar as it was, when the picked image cannot be found or read.
     */
    public static Bitmap getAvatarBitmap(Context context, Intent data) {
        // decodeFile yields null both for an unreadable file and for a null path, and the check
        // below turns either into a null result.
        String pathPhoto = getRealPathFromUriAboveApi19(context, data.getData());
        Bitmap bitmap = BitmapFactory.decodeFile(pathPhoto);
        if (bitmap == null) {
            return null;
        }
        Log.e("cpdebug",""+bitmap.getHeight()+"___"+bitmap.getWidth());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The longer side is scaled to 150 pixels and the shorter one keeps the aspect ratio. For
        // example, 600x300 gives 150x75 because 300 / (600 / 150) = 75, 300x600 gives 75x150, and
        // a square gives 150x150. Smaller images are enlarged the same way.
        int newWidth = 150;
        int newHeight = 150;
        if (width > height) {
            newHeight = (int)(height / ((float)width / newWidth));
        } else  if (height > width){
            newWidth = (int)(width / ((float)height / newHeight));
        }

        Bitmap bm2 = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        Log.e("cpdebug",""+bm2.getHeight()+"___"+bm2.getWidth());
        ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect here.
        bm2.compress(Bitmap.CompressFormat.PNG, 100, baos2);
        byte[] bytes2 = baos2.toByteArray();
        // DEFAULT flags wrap the Base64 output with line breaks; this string is what the last step
        // sends as avatar.
        String picStr2 = Base64.encodeToString(bytes2, Base64.DEFAULT);
        CurUserBean.getInstance().avatar = picStr2;
        return bm2;
    }

    /**
     * Maps a picked image URI to a file path, or returns null when the URI matches none of the
     * handled forms.
     */
    private static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // 使用':'分割
                String id = documentId.split(":")[1];

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArray = new String[]{id};
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArray);
            }
            else if (isDownloadsDocument(uri)) {
                // Downloads document ids are used as numeric row ids under the public downloads
                // URI.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                filePath = getDataColumn(context, contentUri, null, null);
            }
        }
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        }
        else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * Queries only the DATA column and returns its value from the first row; an empty result or
     * any exception gives null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                String path = cursor.getString(index);
                // The cursor is closed before the path is returned; the catch below closes it when
                // the query or the read throws.
                cursor.close();
                return path;
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

}
