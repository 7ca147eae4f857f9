/*
 * Holds the components of one root view together with a shared ComponentContext and runs their
 * setup in stages. Values put in through provide are available before any component runs. bind
 * walks all components once per stage, in insertion order: bind views, provide, inject, then
 * onBind. unbind tears each component down and empties the group.
 */
package com.elviren.component;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 注册组件
 **/
public class ComponentGroup {
    private final List<Component> mComponents = new LinkedList<>();
    private final ComponentContext mComponentContext = new ComponentContext();
    private final View mRootView;

    /**
     * 通过传入根布局生成ComponentGroup
     */
    public static ComponentGroup instantiate(final View view) {
        return new ComponentGroup(view);
    }

    private ComponentGroup(final View view) {
        mRootView = view;
    }

    public <T> ComponentGroup provide(final String key, final T value) {
        mComponentContext.put(key, value);
        return this;
    }

    /**
     * 添加组件到group中
     */
    public ComponentGroup add(final Component component) {
        mComponents.add(component);
        return this;
    }

    public ComponentGroup bind() {
        for (final Component component : mComponents) {
            // bind 前都要允许给 Component 提供 View, 这样 onBind 里才能使用 View
            component.mBindViewAvailable = true;
            component.init(mRootView, mComponentContext);
            component.mBindViewAvailable = false;
        }

        // Every component provides before any component injects, so injection can read values
        // supplied by components added later.
        for (final Component component : mComponents) {
            // Component 可以提供数据给其他 Component
            component.mProvideAvailable = true;
            component.doProvide();
            component.mProvideAvailable = false;
        }

        for (final Component component : mComponents) {
            // 允许获取注入的数据
            component.mInjectAvailable = true;
            component.doInject();
            component.mInjectAvailable = false;
        }

        for (final Component component : mComponents) {
            component.bind();
        }

        return this;
    }

    /**
     * Because the list is cleared, a second bind after unbind does nothing, while the context
     * keeps its values.
     */
    public void unbind() {
        for (final Component component : mComponents) {
            component.unbind();
        }

        mComponents.clear();
    }
}
