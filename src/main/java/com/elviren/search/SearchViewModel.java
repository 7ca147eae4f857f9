/*
 * Relays search requests to observers as a hot stream and drops empty strings before emitting.
 * Because it is a PublishSubject, a subscriber only receives queries requested after it
 * subscribes.
 */
package com.elviren.search;

import androidx.lifecycle.ViewModel;

import com.elviren.utils.TextUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SearchViewModel extends ViewModel {
    private final PublishSubject<String> mSearchSubject = PublishSubject.create();

    public void requestSearch(final String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        mSearchSubject.onNext(str);
    }

    public Observable<String> observeSearch() {
        // hide returns a plain Observable, so subscribers can't cast it back to the subject and
        // emit into it.
        return mSearchSubject.hide();
    }
}
