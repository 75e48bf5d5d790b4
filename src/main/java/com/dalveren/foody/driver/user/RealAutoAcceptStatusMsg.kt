/*
 * Builds a log line that shows the auto-accept status being applied, using the status's string
 * form.
 */
package com.dalveren.foody.driver.user

import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus

private fun realAutoAcceptStatusMsg(autoAccept: AutoAcceptStatus): String {
    return "real updateAutoAcceptStatus autoAccept = $autoAccept"
}
