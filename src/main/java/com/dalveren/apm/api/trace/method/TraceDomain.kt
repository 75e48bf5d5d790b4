package com.dalveren.apm.api.trace.method

/**
 * A annotation to mark class\method should trace with method-tracing model in the given domain
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class TraceDomain(val domainId: Int = 1)
