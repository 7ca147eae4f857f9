/*
 * Marker, kept at runtime, for fields that supply values; its optional string defaults to empty.
 */
package com.elviren.di.provider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Provider {
    String value() default "";
}
