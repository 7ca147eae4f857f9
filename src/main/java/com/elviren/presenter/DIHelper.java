/*
 * Uses reflection to find companion classes named after the target's runtime class plus a fixed
 * suffix, builds them, and hands them the target together with a shared AccessorWrapper. collect
 * passes both to an AccessorFactory's addToWrapper, and inject passes both to an Injector's
 * inject. If the companion class can't be loaded or built, the call does nothing.
 */
package com.elviren.presenter;

import com.elviren.di.inject.Injector;
import com.elviren.di.provider.AccessorFactory;
import com.elviren.di.provider.AccessorWrapper;

import java.lang.reflect.Constructor;

public class DIHelper {
    public static void collect(final AccessorWrapper accessorWrapper, final Object target) {
        final Class<?> clazz = target.getClass();
        final String clazzName = clazz.getName();
        final AccessorFactory accessorFactory;
        try {
            // The name is the fully qualified class name plus the suffix, resolved through the
            // target class's own loader. For example, com.elviren.search.SearchViewModel would
            // look up com.elviren.search.SearchViewModelAccessorFactory, which needs a public
            // no-arg constructor.
            final Class<?> accessorFactoryClazz = clazz.getClassLoader().loadClass(clazzName + "AccessorFactory");
            final Constructor<?> accessorConstructor = accessorFactoryClazz.getConstructor();
            accessorFactory = (AccessorFactory) accessorConstructor.newInstance();
        } catch (Exception e) {
            return;
        }

        accessorFactory.addToWrapper(accessorWrapper, target);
    }

    public static void inject(final AccessorWrapper accessorWrapper, final Object target) {
        final Class<?> clazz = target.getClass();
        final String clazzName = clazz.getName();
        final Injector injector;
        try {
            // The same lookup as in collect, but with the suffix "Injector".
            final Class<?> injectorClazz = clazz.getClassLoader().loadClass(clazzName + "Injector");
            final Constructor<?> injectorConstructor = injectorClazz.getConstructor();
            injector = (Injector) injectorConstructor.newInstance();
        } catch (Exception e) {
            return;
        }

        injector.inject(target, accessorWrapper);
    }
}
