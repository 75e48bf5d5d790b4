/*
 * Two-valued setting with ENABLE and DISABLE states and no behavior.
 */
package com.dalveren.foody.driver.user.model

enum class Restrict {
    ENABLE,
    DISABLE
}
