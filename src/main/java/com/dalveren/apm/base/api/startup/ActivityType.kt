/*
 * Enumerates splash and main activity roles, each carrying a string equal to its name.
 */
package com.dalveren.apm.base.api.startup

enum class ActivityType(val value: String) {

    SPLASH("SPLASH"),

    MAIN("MAIN")
}
