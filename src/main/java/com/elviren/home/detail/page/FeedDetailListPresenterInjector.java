/*
 * Copies the FEED value from the AccessorWrapper into the presenter's mFeed, throwing
 * IllegalArgumentException when it is missing so the failure happens at injection rather than in
 * onBind; reset leaves the field unchanged.
 */
package com.elviren.home.detail.page;

import com.elviren.bean.VideoFeed;
import com.elviren.di.inject.Injector;
import com.elviren.di.provider.AccessorWrapper;

public final class FeedDetailListPresenterInjector implements Injector<FeedDetailListPresenter> {

    @Override
    @SuppressWarnings("unchecked")
    public final void inject(FeedDetailListPresenter accessible,
                             AccessorWrapper wrapper) {
        VideoFeed videoFeed =
                wrapper.fetch("FEED");
        if (videoFeed == null) {
            throw new IllegalArgumentException("mFeed不能为空!");
        }
        accessible.mFeed = videoFeed;

    }

    @Override
    public final void reset(FeedDetailListPresenter accessible) {
    }

}
