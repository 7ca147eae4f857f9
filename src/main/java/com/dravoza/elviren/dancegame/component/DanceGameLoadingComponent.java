/*
 * Shows download progress for the feed's video and adds the game fragment once pose detector init
 * and the video download have both emitted. The injected phone-mode flag picks which game fragment
 * is added.
 */
package com.dravoza.elviren.dancegame.component;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dravoza.elviren.R;
import com.dravoza.elviren.SimplePose;
import com.dravoza.elviren.dancegame.DanceGameFragment;
import com.dravoza.elviren.dancegame.PhoneDanceGameFragment;
import com.elviren.bean.VideoFeed;
import com.elviren.component.Component;
import com.elviren.utils.VideoPreloadManager;

import io.reactivex.Observable;

/**
 * 加载: 等待姿态检测初始化和视频下载完成, 再放入游戏Fragment
 */
public class DanceGameLoadingComponent extends Component {

    private TextView mLoadingView;
    private VideoFeed mFeed;
    private boolean mIsPhoneMode;

    @Override
    protected void doBindView() {
        super.doBindView();
        mLoadingView = bindView(R.id.dance_game_loading);
    }

    @Override
    protected void doInject() {
        super.doInject();
        mFeed = inject("FEED");
        mIsPhoneMode = inject("IS_PHONE_MODE");
    }

    @Override
    protected void onBind() {
        super.onBind();
        VideoPreloadManager preloadManager = VideoPreloadManager.getInstance(getContext());
        Observable<Boolean> downloaded = preloadManager.getDownloadResult();
        autoDispose(preloadManager.downloadVideo(mFeed.mVideoId)
                .subscribe(progress -> mLoadingView.setText(getContext().getString(R.string.dance_game_loading, progress))));
        // zip pairs the first init value with the first download value, so the game waits for
        // both, and take(1) limits it to a single fragment.
        autoDispose(Observable.zip(SimplePose.init(getContext().getAssets(), true), downloaded, (init, download) -> init)
                .take(1)
                .subscribe(ready -> showGame()));
    }

    /**
     * Hides the loading text and adds the game fragment; commitAllowingStateLoss lets the add go
     * through even if state was already saved when the pair arrives.
     */
    private void showGame() {
        mLoadingView.setVisibility(View.GONE);
        ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_dance_container, mIsPhoneMode ? new PhoneDanceGameFragment() : new DanceGameFragment())
                .commitAllowingStateLoss();
    }
}
