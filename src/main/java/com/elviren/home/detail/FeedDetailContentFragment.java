/*
 * Hosts the detail page content for one VideoFeed passed through its arguments. View creation
 * inflates the layout, wires the exit and start-dance buttons, and reads the feed. It then builds
 * a FeedDetailContext holding the feed and activity and binds four presenters to it as one group.
 * Orientation changes are written into the context's landscape observable, and destroying the view
 * unbinds the group.
 */
package com.elviren.home.detail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.elviren.bean.VideoFeed;
import com.elviren.home.R;
import com.elviren.home.detail.page.FeedDetailDescribePresenter;
import com.elviren.home.detail.page.FeedDetailListPresenter;
import com.elviren.home.detail.player.FeedDetailPlayerPresenter;
import com.elviren.network.token.UserUniqueInfo;
import com.elviren.presenter.PresenterGroup;

public class FeedDetailContentFragment extends Fragment {

    private final PresenterGroup mPresenterGroup = new PresenterGroup();

    private static final String KEY_VIDEO_FEED = "key_video_feed";
    private VideoFeed mVideoFeed;
    private View rootView;

    /**
     * The feed travels in the arguments bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static Fragment newInstance(VideoFeed videoFeed) {
        Fragment feedDetailFragment = new FeedDetailContentFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_VIDEO_FEED, videoFeed);
        feedDetailFragment.setArguments(args);
        return feedDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feed_detail_content, container, false);
        rootView.findViewById(R.id.feed_detail_exit).setOnClickListener(v -> {
            getActivity().finish();
        });
        rootView.findViewById(R.id.feed_detail_route_game).setOnClickListener((v) -> {
            String token = UserUniqueInfo.getInstance().getToken();
            // TextUtils.isEmpty treats a null token as empty, so both cases show the login toast
            // instead of the dialog.
            if (TextUtils.isEmpty(token)){
                Toast.makeText(getContext(), "您还没有登录哦，请从个人中心登录！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is added with a null tag and committed now, so it is attached before the
            // click handler returns.
            getChildFragmentManager()
                    .beginTransaction()
                    .add(StartDanceDialogFragment.instantiate(mVideoFeed), null).commitNowAllowingStateLoss();
        });
        // Has to be read before installPresenters(), which copies it into the context; the
        // start-dance click reads it later, at click time.
        mVideoFeed = (VideoFeed) getArguments().getSerializable(KEY_VIDEO_FEED);
        installPresenters();
        return rootView;
    }

    private FeedDetailContext mFeedDetailContext;

    private void installPresenters() {
        mPresenterGroup.add(new FeedDetailDescribePresenter());
        mPresenterGroup.add(new FeedDetailCollectPresenter());
        mPresenterGroup.add(new FeedDetailPlayerPresenter());
        mPresenterGroup.add(new FeedDetailListPresenter());
        // The context is filled after the presenters are added but before bind(), which hands it
        // to every presenter so they can fetch values by key.
        mFeedDetailContext = new FeedDetailContext();
        mFeedDetailContext.mFeed = mVideoFeed;
        mFeedDetailContext.mActivity = (RxAppCompatActivity) getActivity();
        // init() attaches the group to the container view before bind() supplies the data.
        mPresenterGroup.init(rootView.findViewById(R.id.feed_detail_container));
        mPresenterGroup.bind(mFeedDetailContext);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The context is null until onCreateView has run, so an earlier configuration change is
        // ignored.
        if (mFeedDetailContext != null && mFeedDetailContext.mLandscapeObservable != null) {
            mFeedDetailContext.mLandscapeObservable.setValue(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here pairs with the bind in onCreateView, so presenters release their
        // subscriptions each time the view is torn down.
        mPresenterGroup.unbind();
    }
}
