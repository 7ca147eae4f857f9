/*
 * Marker, kept at runtime, for fields or methods that receive a value; its optional string
 * defaults to empty.
 */
package com.elviren.di.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {
    String value() default "";
}
