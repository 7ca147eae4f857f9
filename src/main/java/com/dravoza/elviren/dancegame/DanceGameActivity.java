/*
 * Hosts the dance game. After ARouter injects the video feed, it keeps the screen on, goes
 * immersive and checks the camera permission. It then writes the feed and camera choice into the
 * activity-scoped DanceGameParams and binds a component group that starts with the loading
 * component. The group is unbound in onDestroy.
 */
package com.dravoza.elviren.dancegame;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravoza.elviren.R;
import com.dravoza.elviren.dancegame.activityscope.DanceGameParams;
import com.dravoza.elviren.dancegame.component.DanceGameLoadingComponent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.elviren.bean.VideoFeed;
import com.elviren.component.ComponentGroup;
import com.elviren.debug.DebugManager;
import com.elviren.utils.ViewUtils;

public class DanceGameActivity extends RxAppCompatActivity {

    private static final int REQUEST_CAMERA = 1;

    /**
     * Package-private so the generated injector can fill it from the FEED extra; it stays null
     * when that extra is missing.
     */
    VideoFeed mVideoFeed;

    /**
     * Never assigned here, so IS_PHONE_MODE is provided as false unless a subclass sets it first.
     */
    protected boolean mIsPhoneMode;

    private ComponentGroup mComponentGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //沉浸式
        ViewUtils.enterImmersive(this);
        //内容
        setContentView(R.layout.activity_dance_game);
        //校验权限(相机)
        adaptPermission();
        //初始化参数
        initParams();
        //安装组件
        installComponents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mComponentGroup != null) {
            mComponentGroup.unbind();
        }
    }

    protected void adaptPermission() {
        // 查看当前是否有权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 无权限则请求权限并关闭页面
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            // finish does not stop onCreate, so initParams and installComponents still run after
            // the permission request. A grant only helps on a later launch.
            finish();
        }
    }

    private void initParams() {
        DanceGameParams params = DanceGameParams.of(this);
        params.mFeed = mVideoFeed;
        boolean isUseBackCamera = DebugManager.get().isUseBackCamera();
        // The front camera is used unless the debug switch picks the back one, and landscape is
        // always set to true.
        params.isFrontCamera = !isUseBackCamera;
        params.isLandscape = true;
    }

    private void installComponents() {
        mComponentGroup = ComponentGroup.instantiate(findViewById(R.id.activity_dance_container))
                .provide(DanceGameAccessIds.FEED, mVideoFeed)
                .provide(DanceGameAccessIds.IS_PHONE_MODE, mIsPhoneMode)
                .add(new DanceGameLoadingComponent())
                .bind();
    }
}
