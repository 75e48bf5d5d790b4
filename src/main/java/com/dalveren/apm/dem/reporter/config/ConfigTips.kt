/*
 * Pairs each config outcome with a readable message: success, a missing user config, or one of
 * four disabled cases.
 */
package com.dalveren.apm.dem.reporter.config

enum class ConfigTips(val value: String) {
    SUCCESS("success"),
    NULL_USER_CONFIG("user config is null"),
    DISABLE_SDK("user config exists but sdk disable"),
    DISABLE_TASKS("user config exists but tasks disable"),
    DISABLE_SPEC_SDK("special config exists but sdk disable"),
    DISABLE_SPEC_TASKS("special config exists but tasks disable")
}
