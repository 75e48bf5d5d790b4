package com.dalveren.android.spear

/** Marks a service interface that SpearServiceLoader hands out. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SpearService

/** Marks the real implementation of a @SpearService interface. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SpearImpl

/** Marks the do-nothing implementation used when no real one is registered. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SpearNoop
