/*
 * Fills the presenter's @Inject fields from an AccessorWrapper by key: FEED goes into mFeed and
 * LANDSCAPE_OBSERVABLE into mLandscapeObservable. Both values are required, and a missing one
 * throws IllegalArgumentException. reset leaves the fields as they are.
 */
package com.elviren.home.detail.page;

import com.elviren.bean.VideoFeed;
import com.elviren.di.inject.Injector;
import com.elviren.di.provider.AccessorWrapper;
import com.elviren.utils.ObservableData;

public final class FeedDetailDescribePresenterInjector implements
        Injector<FeedDetailDescribePresenter> {

    @Override
    @SuppressWarnings("unchecked")
    public final void inject(FeedDetailDescribePresenter accessible,
                             AccessorWrapper wrapper) {
        VideoFeed videoFeed =
                wrapper.fetch("FEED");
        // Fails at injection time when the feed is missing, since onBind reads mFeed without a
        // null check.
        if (videoFeed == null) {
            throw new IllegalArgumentException("mFeed不能为空!");
        }
        accessible.mFeed = videoFeed;

        ObservableData<Boolean> landscapeObservable =
                wrapper.fetch("LANDSCAPE_OBSERVABLE");
        // mFeed is already assigned when this check runs, so a throw here leaves the presenter
        // partly injected.
        if (landscapeObservable == null) {
            throw new IllegalArgumentException("mLandscapeObservable不能为空!");
        }
        accessible.mLandscapeObservable = landscapeObservable;

    }

    @Override
    public final void reset(FeedDetailDescribePresenter accessible) {
    }

}
