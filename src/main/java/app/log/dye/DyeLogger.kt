/*
 * Writes warning logs through LogManager only while at least one of its two checkers reports dyed;
 * the message lambda runs only in that case.
 */
package app.log.dye

import app.log3.LogManager
import com.dalveren.foody.driver.global.init.tasks.logger.dyeing.impl.DeviceIdDyedChecker
import com.dalveren.foody.driver.global.init.tasks.logger.dyeing.impl.UserIdDyedChecker

object DyeLogger {
    private val dyeCheckers: List<DyeChecker> = listOf(UserIdDyedChecker(), DeviceIdDyedChecker())

    @JvmStatic
    fun log(tag: String, messageProvider: () -> String) {
        if (isDyeActive()) {
            LogManager.logWarning(tag, messageProvider)
        }
    }

    @JvmStatic
    fun isDyeActive(): Boolean {
        // any stops at the first true, so the second checker is skipped whenever the first one
        // matches.
        return dyeCheckers.any {
            it.isDyed()
        }
    }
}
