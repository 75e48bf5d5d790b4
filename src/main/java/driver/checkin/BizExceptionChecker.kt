package driver.checkin

import app.config3.WhitelistedCodes
import app.net.NetworkUtils2
import app.prefs.Result2
import com.dalveren.foody.common.network.BizException

/**
 * Utility for checking whether an error result is a business exception
 * with a whitelisted error code.
 */
object BizExceptionChecker {

    /**
     * Check if the given error is a BizException with a whitelisted error code.
     *
     * @param error The error result to check.
     * @return true if the error is a BizException whose code is whitelisted, false otherwise.
     */
    fun isBizError(error: Result2.Error): Boolean {
        // && stops at the type check, so the cast below only runs on a BizException; a
        // BizException whose code is not whitelisted still gives false.
        return error.exception is BizException &&
            NetworkUtils2.containsErrorCode(
                error.exception.code,
                WhitelistedCodes.codes
            )
    }
}
