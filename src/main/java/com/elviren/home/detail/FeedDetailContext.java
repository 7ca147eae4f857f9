/*
 * Holds the values offered to presenters by key: the feed, the hosting activity, and a landscape
 * flag observable that starts false.
 */
package com.elviren.home.detail;

import androidx.annotation.Keep;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.elviren.bean.VideoFeed;
import com.elviren.di.provider.Provider;
import com.elviren.utils.ObservableData;

@Keep
public class FeedDetailContext {
    @Provider("FEED")
    VideoFeed mFeed;
    @Provider("ACTIVITY")
    RxAppCompatActivity mActivity;
    /**
     * FeedDetailContentFragment writes the current orientation into this.
     */
    @Provider("LANDSCAPE_OBSERVABLE")
    public ObservableData<Boolean> mLandscapeObservable = new ObservableData<Boolean>(false);
}
