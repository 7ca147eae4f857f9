/*
 * Copies the "FEED" and "FEED_DETAIL_OBSERVABLE" values from the accessor wrapper into a
 * FeedDetailCollectPresenter's fields, throwing IllegalArgumentException when either is null;
 * reset does nothing.
 */
package com.elviren.home.detail;

import androidx.annotation.Keep;

import com.elviren.bean.VideoFeed;
import com.elviren.di.inject.Injector;
import com.elviren.di.provider.AccessorWrapper;
import com.elviren.home.detail.model.FeedDetailResponse;
import com.elviren.utils.ObservableData;

@Keep
public final class FeedDetailCollectPresenterInjector implements Injector<FeedDetailCollectPresenter> {
    @Override
    public final void inject(FeedDetailCollectPresenter me, AccessorWrapper provider) {
        VideoFeed videoFeed = provider.fetch("FEED");
        // The feed is checked before any assignment, so a missing feed leaves both fields
        // untouched, while a missing observable throws after the feed has already been set.
        if(videoFeed == null) throw new IllegalArgumentException("mFeed不能为空!");
        me.mFeed = videoFeed;
        ObservableData<FeedDetailResponse> feedDetailObservable = provider.fetch("FEED_DETAIL_OBSERVABLE");
        if(feedDetailObservable == null) throw new IllegalArgumentException("mFeedDetailObservable不能为空!");
        me.mFeedDetailObservable = feedDetailObservable;
    }

    @Override
    public final void reset(FeedDetailCollectPresenter me) {
    }
}
