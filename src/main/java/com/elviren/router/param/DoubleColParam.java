/*
 * Holds the key for the title extra passed to the two-column route.
 */
package com.elviren.router.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DoubleColParam {
    String TITLE = "TITLE";
}
