/*
 * Groups Long event codes in the companion of an annotation that is kept only in source. The codes
 * run in order from 3001 to 3014, so a new code would take 3015 to stay unique.
 */
package com.dalveren.apm.base.api.module

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY
)
/**
 * SOURCE retention drops the annotation from the compiled output, so it can mark declarations but
 * cannot be read by reflection at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class EventType {
    companion object {
        // APM Events
        const val HTTP = 3001L
        const val TCP = 3002L
        const val ANR = 3003L
        const val BLOCK = 3004L
        const val LEAK = 3005L
        const val MEMORY = 3006L
        const val RN = 3007L
        const val THREAD = 3008L
        const val VM = 3009L
        const val FILE = 3010L
        const val STORAGE = 3011L
        const val FPS = 3012L
        const val ACTIVITY = 3013L
        const val LAUNCH = 3014L
    }
}
