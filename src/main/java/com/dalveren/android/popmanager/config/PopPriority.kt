/*
 * Priority levels whose value drops from 100 for LOW to 0 for HIGH.
 */
package com.dalveren.android.popmanager.config

enum class PopPriority(val value: Int) {
    LOW(100),
    MIDDLE(50),
    HIGH(0);
}
