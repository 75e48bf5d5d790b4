/*
 * Declares a runtime-retained annotation for types that carries one optional string value, empty
 * by default.
 */
package com.dalveren.react.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ReactViewManager {
    String value() default "";
}
