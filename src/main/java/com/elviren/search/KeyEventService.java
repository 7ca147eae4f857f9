/*
 * Lets components register interceptors that can claim a key event. The nested implementation asks
 * each interceptor in registration order and stops at the first one that returns true. Adding an
 * interceptor that is already present is ignored, so one remove call detaches it completely.
 */
package com.elviren.search;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public interface KeyEventService {

    void addInterceptor(KeyEventInterceptor keyEventInterceptor);

    void removeInterceptor(KeyEventInterceptor keyEventInterceptor);

    interface KeyEventInterceptor {
        boolean shouldIntercept(KeyEvent keyEvent);
    }

    class KeyEventServiceImpl implements KeyEventService {
        private final List<KeyEventInterceptor> mInterceptors = new ArrayList<>();

        @Override
        public void addInterceptor(final KeyEventInterceptor keyEventInterceptor) {
            // contains compares with equals, so an interceptor equal to one already registered is
            // not added a second time.
            if (!mInterceptors.contains(keyEventInterceptor)) {
                mInterceptors.add(keyEventInterceptor);
            }
        }

        @Override
        public void removeInterceptor(final KeyEventInterceptor keyEventInterceptor) {
            mInterceptors.remove(keyEventInterceptor);
        }

        public boolean shouldIntercept(KeyEvent keyEvent) {
            // With no interceptors registered, the loop finds nothing and the method returns
            // false.
            for (final KeyEventInterceptor interceptor : mInterceptors) {
                if (interceptor.shouldIntercept(keyEvent)) {
                    return true;
                }
            }
            return false;
        }
    }
}
