/*
 * Declares a runtime-retained, type-level annotation that holds one optional string value; unlike
 * ReactRouter, it is not marked Documented.
 */
package com.dalveren.react.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * React Native 通信模块 命名规范
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface XReactModule {
    String value() default "";
}
