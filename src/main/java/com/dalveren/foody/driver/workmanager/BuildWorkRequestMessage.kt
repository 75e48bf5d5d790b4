/*
 * When invoked, supplies the text "buildWorkRequest" followed by the config's string form, so the
 * text is built only on demand.
 */
package com.dalveren.foody.driver.workmanager

import app.work.WorkConfig

class BuildWorkRequestMessage(val config: WorkConfig) :
    () -> String {

    override fun invoke(): String {
        return "buildWorkRequest $config"
    }

}
