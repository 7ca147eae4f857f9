/*
 * Base for a unit of row UI that takes part in a ComponentGroup's staged setup: views are bound in
 * init, values are then provided to and injected from a shared ComponentContext, and then onBind
 * runs. The group switches each of the three flags on only around the matching hook, so provide,
 * inject and bindView throw when called outside those hooks. unbind runs onUnbind and then
 * disposes every Disposable registered through autoDispose.
 */
package com.elviren.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.elviren.utils.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

/**
 * 组件
 */
public class Component {
    private final Set<Disposable> mDisposables = new HashSet<>();
    /**
     * ComponentGroup sets this only while doInject runs; inject and injectOptional check it.
     */
    boolean mInjectAvailable;
    /**
     * 外部不可调用, 必须继承, 调用提供.
     */
    boolean mProvideAvailable;
    /**
     * 外部不可调用, 必须继承, 调用绑定.
     */
    boolean mBindViewAvailable;
    private Activity mActivity;
    /**
     * 组件的根布局
     */
    private View mRootView;
    private ComponentContext mComponentContext;
    /**
     * 表明是否调用过 {@link #getActivity()}, 由于这是个消耗性能的接口 防止多次重复调用
     */
    private boolean mHasCalledGetActivity;

    /**
     * Stores the root view and context before calling doBindView, so that bindView can reach the
     * root view during that hook.
     */
    final void init(final View rootView, final ComponentContext context) {
        mRootView = rootView;
        mComponentContext = context;

        doBindView();
    }

    final void bind() {
        onBind();
    }

    final void unbind() {
        onUnbind();

        // Disposes each registered subscription after onUnbind, then clears the set so that a
        // later unbind does not dispose them again.
        for (final Disposable disposable : mDisposables) {
            CommonUtils.dispose(disposable);
        }
        mDisposables.clear();
    }

    /**
     * 向 ComponentContext 提供数据, 供其他组件注入
     */

    protected void doProvide() {
    }

    /**
     * 从外部 provide 的数据中提取本 Component 需要的数据
     */
    protected void doInject() {
    }

    /**
     * 可以绑定 RootView 里各种 View
     */
    protected void doBindView() {
    }

    /**
     * 组件被绑定到 ViewHolder 后被执行
     */

    protected void onBind() {
    }

    /**
     * 组件被从 ViewHolder 移除时被执行
     */
    protected void onUnbind() {
    }

    protected <T> void provide(final String id, final T instance) {
        if (!mProvideAvailable) {
            throw new IllegalStateException("only provide in doProvide!");
        }

        mComponentContext.put(id, instance);
    }

    protected <T> T inject(final String id) {
        if (!mInjectAvailable) {
            throw new IllegalStateException("only provide in doInject!");
        }

        final T instance = mComponentContext.get(id);
        if (instance == null) {
            // A missing key or a null value fails here with the key and component named;
            // injectOptional returns null instead.
            throw new NullPointerException(String.format("can not find instance! id: %s, component: %s", id, getClass().getSimpleName()));
        }

        return instance;
    }

    protected <T> T injectOptional(final String id) {
        if (!mInjectAvailable) {
            throw new IllegalStateException("only provide in doInject!");
        }

        return mComponentContext.get(id);
    }

    protected <T extends View> T bindView(final int id) {
        if (!mBindViewAvailable) {
            throw new IllegalStateException("only provide in doBindView!");
        }

        return mRootView.findViewById(id);
    }

    protected final Activity getActivity() {
        // The result is cached after the first call, including null, so a root view whose context
        // leads to no Activity keeps returning null.
        if (mHasCalledGetActivity) {
            return mActivity;
        }
        mHasCalledGetActivity = true;

        // Walks the chain of wrapped base contexts until it finds an Activity or reaches a context
        // that is not a ContextWrapper.
        for (Context context = getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                mActivity = (Activity) context;
                break;
            }
        }

        return mActivity;
    }

    protected final Context getContext() {
        return mRootView.getContext();
    }

    public final View getRootView() {
        return mRootView;
    }

    protected final void autoDispose(final Disposable disposable) {
        mDisposables.add(disposable);
    }
}
