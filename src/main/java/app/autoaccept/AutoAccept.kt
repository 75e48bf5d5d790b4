/*
 * Maps the DTO to an AutoAcceptStatus: a schedule with scheduleStatus 0 uses its own enable flag,
 * any other scheduleStatus gives DISABLED, and with no schedule the top-level autoAcceptEnable
 * flag decides.
 */
package app.autoaccept

import app.model2.AutoAcceptStatusDTO
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus

fun AutoAcceptStatusDTO.toAutoAcceptStatus() =
    autoAcceptSchedule?.let {
        if (it.scheduleStatus == 0)
            // Only the value 1 counts as enabled here and in the fallback, so 0, 2 or any other
            // number maps to OFF.
            if (it.autoAcceptEnable  == 1)
                AutoAcceptStatus.ON
            else
                AutoAcceptStatus.OFF
        else AutoAcceptStatus.DISABLED
    } ?: if (autoAcceptEnable == 1)
        AutoAcceptStatus.ON
    else
        AutoAcceptStatus.OFF
