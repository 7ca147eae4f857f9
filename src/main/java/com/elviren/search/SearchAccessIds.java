/*
 * Holds the string keys that name values shared with the search components. SearchActivity
 * provides the view model and the back-press dispatcher to its ComponentGroup under two of them.
 */
package com.elviren.search;

public @interface SearchAccessIds {
    String SEARCH_VIEW_MODEL = "SEARCH_VIEW_MODEL";
    String SEARCH_ROUTE_SERVICE = "SEARCH_ROUTE_SERVICE";
    String SEARCH_BACK_PRESS_INTERCEPT_DISPATCHER = "SEARCH_BACK_PRESS_INTERCEPT_DISPATCHER";
}
