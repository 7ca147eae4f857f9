/*
 * Gives view-bound logic a fixed lifecycle. init stores the root view and calls onBindView, bind
 * calls onBind, and unbind calls onUnbind and then disposes every Disposable registered through
 * autoDispose. Subclasses override only the empty hooks, because the lifecycle methods are final.
 * getContext and getActivity return null until init has set a root view.
 */
package com.elviren.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

public class Presenter {

    private View mRootView;
    private final Set<Disposable> mDisposables = new HashSet<>();

    public final void init(final View rootView) {
        mRootView = rootView;
        onBindView(rootView);
    }

    public final void bind() {
        onBind();
    }

    public final void unbind() {
        onUnbind();
        // Disposal runs after onUnbind, so subscriptions are still live while the hook runs.
        // Clearing the set lets a later bind and unbind cycle start empty.
        for (final Disposable disposable : mDisposables) {
            disposable.dispose();
        }
        mDisposables.clear();
    }

    /**
     * The set is a HashSet, so registering the same Disposable twice keeps one entry.
     */
    protected final void autoDispose(final Disposable disposable) {
        mDisposables.add(disposable);
    }

    protected void onBindView(final View rootView) {

    }

    protected void onBind() {

    }

    protected void onUnbind() {

    }

    @Nullable
    protected final Activity getActivity() {
        Context context = getContext();
        // Unwraps base contexts until it finds an Activity, so a themed wrapper around an Activity
        // still resolves to it. A context that is neither an Activity nor a ContextWrapper ends
        // the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Nullable
    protected final Context getContext() {
        return mRootView == null ? null : mRootView.getContext();
    }
}
