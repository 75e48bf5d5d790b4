/*
 * Defines three priority levels, declared in order LOW, NORMAL, HIGH.
 */
package com.dalveren.android.base.initmanager.threads

enum class AThreadPriority {
    LOW, NORMAL, HIGH
}
