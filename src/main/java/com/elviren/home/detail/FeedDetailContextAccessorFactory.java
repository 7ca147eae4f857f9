/*
 * Registers one accessor for each provided field of a FeedDetailContext, under "ACTIVITY", "FEED"
 * and "LANDSCAPE_OBSERVABLE". Each accessor reads or writes the context's field at call time
 * rather than copying it. A later change to a context field is therefore seen by the next get.
 */
package com.elviren.home.detail;

import androidx.annotation.Keep;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.elviren.bean.VideoFeed;
import com.elviren.di.provider.Accessor;
import com.elviren.di.provider.AccessorFactory;
import com.elviren.di.provider.AccessorWrapper;
import com.elviren.utils.ObservableData;

@Keep
public final class FeedDetailContextAccessorFactory implements AccessorFactory<FeedDetailContext> {
    @Override
    public final void addToWrapper(AccessorWrapper provider, final FeedDetailContext accessible) {
        provider.putAccessor("ACTIVITY", new Accessor<RxAppCompatActivity>() {
            @Override
            public final void set(RxAppCompatActivity value) {
                accessible.mActivity = value;
            }

            @Override
            public final RxAppCompatActivity get() {
                return accessible.mActivity;
            }
        });
        provider.putAccessor("FEED", new Accessor<VideoFeed>() {
            @Override
            public final void set(VideoFeed value) {
                accessible.mFeed = value;
            }

            @Override
            public final VideoFeed get() {
                return accessible.mFeed;
            }
        });
        provider.putAccessor("LANDSCAPE_OBSERVABLE", new Accessor<ObservableData<Boolean>>() {
            @Override
            public final void set(ObservableData<Boolean> value) {
                // Replaces the observable instance itself; the fragment's later orientation writes
                // go to the new instance, so subscribers of the old one stop receiving them.
                accessible.mLandscapeObservable = value;
            }

            @Override
            public final ObservableData<Boolean> get() {
                return accessible.mLandscapeObservable;
            }
        });
    }
}
