/*
 * Defines a user action whose data is a string. The byte-array constructor stores its data as
 * single-line Base64 text, with time 0.
 */
package app.action

import android.util.Base64
import com.dalveren.shopeetracker.model.UserAction

internal class ActionRecord(time: Long, val action: String) : UserAction(time) {
    override fun getType(): Int = 5
    override fun getActionData(): String = action
    constructor(data: ByteArray) : this(0, Base64.encodeToString(data, Base64.NO_WRAP))
}
