/*
 * Lets callers register veto hooks for events of one type and asks them in turn whether an event
 * should be stopped. Interceptors are kept in insertion order, and shouldIntercept stops at the
 * first one that claims the event.
 */
package com.elviren.utils;

import java.util.LinkedList;
import java.util.List;

public class InterceptDispatcher<EVENT> {

    private final List<Interceptor<EVENT>> mInterceptors = new LinkedList<Interceptor<EVENT>>();

    public void addInterceptor(Interceptor<EVENT> interceptor) {
        // Duplicates are found through equals, so re-adding the same interceptor keeps a single
        // entry.
        if (!mInterceptors.contains(interceptor)) {
            mInterceptors.add(interceptor);
        }
    }

    public void removeInterceptor(Interceptor<EVENT> interceptor) {
        mInterceptors.remove(interceptor);
    }

    public boolean shouldIntercept(EVENT event) {
        // Interceptors are asked in the order they were added; the first true wins, and later ones
        // are never called. An empty list yields false.
        for (Interceptor<EVENT> interceptor : mInterceptors) {
            if (interceptor.onIntercept(event)) {
                return true;
            }
        }
        return false;
    }

    public interface Interceptor<EVENT> {
        boolean onIntercept(EVENT event);
    }
}
