/*
 * Supplies the Observable that fetches one page, given its zero-based page number, for
 * PageDataSource.
 */
package com.elviren.widget.paged;

import com.elviren.bean.PageResponse;

import io.reactivex.Observable;

public interface PageRequestFactory<FEED> {
    Observable<PageResponse<FEED>> createPageRequest(int page);
}
