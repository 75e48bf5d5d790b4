/*
 * Push body that adds an is_force_logout flag, 0 by default, to the fields it inherits from
 * OrderInfo2.
 */
package driver.profile

import model.OrderInfo2
import com.google.gson.annotations.SerializedName

data class ForceLogoutBody(
    @SerializedName("is_force_logout")
    val forceLogout: Int = 0
) : OrderInfo2() {

    // keep the base message representation
    override fun toString(): String {
        return super.toString()
    }
}
