/*
 * Shows a feed's video detail. Injection first fills the feed from the intent, then the video
 * detail is requested by the feed's video id. On a zero response code a content fragment built
 * from the returned data is added and the progress bar hidden. Any non-zero code or error shows a
 * failure toast and closes the screen. The subscription is kept so onDestroy can dispose it.
 */
package com.elviren.home.detail;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.elviren.home.R;
import com.elviren.home.network.FeedDetailApiService;
import com.elviren.model.Feed;
import com.elviren.presenter.PresenterGroup;
import com.elviren.utils.ToastUtils;
import com.elviren.utils.ViewUtils;

import io.reactivex.disposables.Disposable;

public class FeedDetailActivity extends RxAppCompatActivity {

    private final PresenterGroup mPresenterGroup = new PresenterGroup();

    // Filled by FeedDetailActivity$$ARouter$$Autowired from the "FEED" extra
    Feed mFeed;

    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.enterImmersive(this);
        // Must run before request(), which reads mFeed.mVideoId; without it mFeed is still null
        // there.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_feed_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewById(R.id.feed_detail_exit).setOnClickListener(v -> finish());
        request();
    }

    private void request() {
        mDisposable = FeedDetailApiService.get().requestVideoDetail(mFeed.mVideoId).subscribe(response -> {
            if (response.mResponseCode != 0) {
                ToastUtils.toast(this, "视频信息获取失败");
                finish();
                return;
            }
            // Allowing state loss lets the fragment be added even when the response arrives after
            // the activity has saved its state, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_feed_detail_container, FeedDetailContentFragment.newInstance(response.mData))
                    .commitAllowingStateLoss();
            findViewById(R.id.feed_detail_progress_bar).setVisibility(View.GONE);
        }, throwable -> {
            ToastUtils.toast(this, "视频信息获取失败");
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late response or error from toasting or adding a fragment after the
        // activity is gone.
        mDisposable.dispose();
    }
}
