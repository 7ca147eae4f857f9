/*
 * Drives a list of presenters through the lifecycle together, with all of them sharing one
 * AccessorWrapper. add collects from each presenter. bind first collects from an optional extra
 * object, then injects and binds each presenter in insertion order. unbind unbinds every presenter
 * and then releases the wrapper.
 */
package com.elviren.presenter;

import android.view.View;

import com.elviren.di.provider.AccessorWrapper;

import java.util.ArrayList;
import java.util.List;

public final class PresenterGroup {
    private final List<Presenter> mPresenters = new ArrayList<>();

    private final AccessorWrapper mAccessorWrapper = new AccessorWrapper();

    public void add(final Presenter presenter) {
        mPresenters.add(presenter);
        DIHelper.collect(mAccessorWrapper, presenter);
    }

    public void init(final View rootView) {
        for (final Presenter presenter : mPresenters) {
            presenter.init(rootView);
        }
    }

    public void bind(final Object extra) {
        if (null != extra) {
            // The extra is collected before any injection, so every presenter can receive what it
            // contributes.
            DIHelper.collect(mAccessorWrapper, extra);
        }
        for (final Presenter presenter : mPresenters) {
            DIHelper.inject(mAccessorWrapper, presenter);
            presenter.bind();
        }
    }

    public void unbind() {
        for (final Presenter presenter : mPresenters) {
            presenter.unbind();
        }
        // The wrapper is released only after every presenter has run onUnbind.
        mAccessorWrapper.release();
    }
}
