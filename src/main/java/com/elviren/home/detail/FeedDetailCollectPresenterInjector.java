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
        VideoFeed mFeed_ = ((VideoFeed) (provider.fetch("FEED")));
        if(mFeed_ == null) throw new IllegalArgumentException("mFeed不能为空!");
        me.mFeed = mFeed_;
        ObservableData<FeedDetailResponse> mFeedDetailObservable_ = ((ObservableData<FeedDetailResponse>) (provider.fetch("FEED_DETAIL_OBSERVABLE")));
        if(mFeedDetailObservable_ == null) throw new IllegalArgumentException("mFeedDetailObservable不能为空!");
        me.mFeedDetailObservable = mFeedDetailObservable_;
    }

    /**
     * Reset leaves the injected fields untouched.
     */
    @Override
    public final void reset(FeedDetailCollectPresenter me) {
    }
}
