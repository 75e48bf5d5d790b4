/*
 * Returns true only for an error result whose exception is a DebounceException.
 */
package user

import app.prefs.Result2
import com.dalveren.foody.driver.user.exception.DebounceException

fun Result2<*>.isDebounceException(): Boolean {
    return this is Result2.Error && this.exception is DebounceException
}
