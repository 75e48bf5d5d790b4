/*
 * Three levels that AThreadFactory maps to Android thread priorities.
 */
package com.dalveren.foody.common.threads

enum class AThreadPriority {
    LOW,
    NORMAL,
    HIGH
}
