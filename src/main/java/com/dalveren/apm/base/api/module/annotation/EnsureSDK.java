package com.dalveren.apm.base.api.module.annotation;

/**
 * A Annotation to ensure the integrity of the APM SDK.
 */
public @interface EnsureSDK {}
