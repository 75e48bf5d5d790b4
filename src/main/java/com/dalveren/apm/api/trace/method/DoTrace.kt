package com.dalveren.apm.api.trace.method

/**
 * A annotation to mark class\method should trace with method-tracing model.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class DoTrace()
