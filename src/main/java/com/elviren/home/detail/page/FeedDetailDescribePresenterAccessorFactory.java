/*
 * Registers a get/set accessor for the presenter's mFeedDetailObservable field under
 * FEED_DETAIL_OBSERVABLE, so any holder of the AccessorWrapper can read or replace that field by
 * name. The accessor works on the live field of the given presenter, so a set replaces the
 * observable the presenter itself holds.
 */
package com.elviren.home.detail.page;

import com.elviren.di.provider.Accessor;
import com.elviren.di.provider.AccessorFactory;
import com.elviren.di.provider.AccessorWrapper;
import com.elviren.home.detail.model.FeedDetailResponse;
import com.elviren.utils.ObservableData;

public final class FeedDetailDescribePresenterAccessorFactory implements
        AccessorFactory<FeedDetailDescribePresenter> {

    @Override
    @SuppressWarnings("unchecked")
    public final void addToWrapper(AccessorWrapper wrapper,
                                   FeedDetailDescribePresenter accessible) {
        // This key matches the @Provider value on mFeedDetailObservable.
        wrapper.putAccessor(
                "FEED_DETAIL_OBSERVABLE",
                new Accessor<ObservableData<FeedDetailResponse>>() {

                    @Override
                    public final void set(ObservableData<FeedDetailResponse> value) {
                        accessible.mFeedDetailObservable = value;
                    }

                    @Override
                    public final ObservableData<FeedDetailResponse> get() {
                        return accessible.mFeedDetailObservable;
                    }
                });

    }

}
