/*
 * Class or function marker, kept in compiled output but invisible to reflection.
 */
package com.dalveren.apm.api.trace.method

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class DoNotTrace()
