/*
 * Walks a chain of up to eight getters from a host object and returns the final value wrapped in a
 * Guava Optional, stopping at the first null. Each public chainGet overload exists only to type
 * each step so the output of one getter is the input of the next. All overloads delegate to one
 * untyped loop and cast its result back to the last getter's type.
 */
package com.elviren.utils;

import com.google.common.base.Optional;

/**
 * 支持 {@link Optional} 类型安全的链式对象属性获取
 */
public class OptionalGet {

    private OptionalGet() {
    }


    /**
     * One step of a chain: reads a value from the previous step's result.
     */
    public interface AttrGetter<Host, Attr> {
        Attr get(Host host);
    }

    public static <Host, Attr1> Optional<Attr1> chainGet(Host host, AttrGetter<Host, Attr1> getter1) {
        // The unchecked cast holds because the loop's final value is whatever the last getter
        // returned.
        return (Optional<Attr1>) chainGetInternal(host, getter1);
    }

    public static <Host, Attr1, Attr2> Optional<Attr2> chainGet(Host host, AttrGetter<Host, Attr1> getter1, AttrGetter<Attr1, Attr2> getter2) {
        return (Optional<Attr2>) chainGetInternal(host, getter1, getter2);
    }

    public static <Host, Attr1, Attr2, Attr3> Optional<Attr3> chainGet(Host host, AttrGetter<Host, Attr1> getter1, AttrGetter<Attr1, Attr2> getter2, AttrGetter<Attr2, Attr3> getter3) {
        return (Optional<Attr3>) chainGetInternal(host, getter1, getter2, getter3);
    }

    public static <Host, Attr1, Attr2, Attr3, Attr4> Optional<Attr4> chainGet(Host host, AttrGetter<Host, Attr1> getter1, AttrGetter<Attr1, Attr2> getter2, AttrGetter<Attr2, Attr3> getter3, AttrGetter<Attr3, Attr4> getter4) {
        return (Optional<Attr4>) chainGetInternal(host, getter1, getter2, getter3, getter4);
    }

    public static <Host, Attr1, Attr2, Attr3, Attr4, Attr5> Optional<Attr5> chainGet(Host host, AttrGetter<Host, Attr1> getter1, AttrGetter<Attr1, Attr2> getter2, AttrGetter<Attr2, Attr3> getter3, AttrGetter<Attr3, Attr4> getter4, AttrGetter<Attr4, Attr5> getter5) {
        return (Optional<Attr5>) chainGetInternal(host, getter1, getter2, getter3, getter4, getter5);
    }

    public static <Host, Attr1, Attr2, Attr3, Attr4, Attr5, Attr6> Optional<Attr6> chainGet(Host host, AttrGetter<Host, Attr1> getter1, AttrGetter<Attr1, Attr2> getter2, AttrGetter<Attr2, Attr3> getter3, AttrGetter<Attr3, Attr4> getter4, AttrGetter<Attr4, Attr5> getter5, AttrGetter<Attr5, Attr6> getter6) {
        return (Optional<Attr6>) chainGetInternal(host, getter1, getter2, getter3, getter4, getter5, getter6);
    }

    public static <Host, Attr1, Attr2, Attr3, Attr4, Attr5, Attr6, Attr7> Optional<Attr7> chainGet(Host host, AttrGetter<Host, Attr1> getter1, AttrGetter<Attr1, Attr2> getter2, AttrGetter<Attr2, Attr3> getter3, AttrGetter<Attr3, Attr4> getter4, AttrGetter<Attr4, Attr5> getter5, AttrGetter<Attr5, Attr6> getter6, AttrGetter<Attr6, Attr7> getter7) {
        // Example: chainGet(a, A::b, B::c) calls b on a and then c on the result, yielding
        // Optional.of(c), or absent if a, b's result or c's result is null.
        return (Optional<Attr7>) chainGetInternal(host, getter1, getter2, getter3, getter4, getter5, getter6, getter7);
    }

    public static <Host, Attr1, Attr2, Attr3, Attr4, Attr5, Attr6, Attr7, Attr8> Optional<Attr8> chainGet(Host host, AttrGetter<Host, Attr1> getter1, AttrGetter<Attr1, Attr2> getter2, AttrGetter<Attr2, Attr3> getter3, AttrGetter<Attr3, Attr4> getter4, AttrGetter<Attr4, Attr5> getter5, AttrGetter<Attr5, Attr6> getter6, AttrGetter<Attr6, Attr7> getter7, AttrGetter<Attr7, Attr8> getter8) {
        return (Optional<Attr8>) chainGetInternal(host, getter1, getter2, getter3, getter4, getter5, getter6, getter7, getter8);
    }

    /**
     * Getter arguments are raw, so type checking happens only in the public overloads.
     */
    private static Optional<Object> chainGetInternal(Object host, AttrGetter... getters) {
        Object attr = host;
        for (AttrGetter getter : getters) {

            // A null reached before a getter ends the walk at once and skips the remaining
            // getters; a null host with any getters gives absent without calling any of them.
            if (attr != null) {
                // An exception thrown by a getter propagates out of chainGet.
                attr = getter.get(attr);
            } else {
                return Optional.absent();
            }
        }

        // fromNullable turns a null from the last getter into absent as well.
        return Optional.fromNullable(attr);
    }
}
