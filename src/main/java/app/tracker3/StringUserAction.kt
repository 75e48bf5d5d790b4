/*
 * A UserAction whose data is a string and whose type is always 4.
 */
package app.tracker3

import com.dalveren.shopeetracker.model.UserAction

class StringUserAction(timestamp: Long, value: String) : UserAction(timestamp) {

    @JvmField
    var actionData: String = value

    override fun getActionData(): String = actionData

    override fun getType(): Int = 4
}
