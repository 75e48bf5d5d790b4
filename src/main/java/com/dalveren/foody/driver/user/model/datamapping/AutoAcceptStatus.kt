/*
 * Auto-accept states with integer codes: off 0, on 1, disabled 2.
 */
package com.dalveren.foody.driver.user.model.datamapping

enum class AutoAcceptStatus(val status: Int) {
    OFF(0),
    ON(1),
    DISABLED(2)
}
