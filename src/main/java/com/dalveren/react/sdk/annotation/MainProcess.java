package com.dalveren.react.sdk.annotation;

import java.lang.annotation.Documented;

/**
 * Marks a method that is to be called in the main process only, as @AnyThread/@MainThread mark threads.
 */
@Documented
public @interface MainProcess {
}
