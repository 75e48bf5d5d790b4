package com.dalveren.react.sdk.annotation;

import java.lang.annotation.Documented;

/**
 * Marks a method that may be called from any process, as @AnyThread/@MainThread mark threads.
 */
@Documented
public @interface AnyProcess {
}
