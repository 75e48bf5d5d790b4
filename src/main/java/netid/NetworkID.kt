/*
 * Gson model identifying a network by its type name and unique id.
 */
package netid

import com.google.gson.annotations.SerializedName
import com.dalveren.apm.netquality.status.NetType

data class NetworkID(
  @SerializedName("netType")
  val netType: String = NetType.INIT.name,
  @SerializedName("uniqueID")
  val uniqueID: String? = null
) {
  companion object {

    /**
     * EMPTY has the INIT type and a null id, while UNKNOWN has the UNKNOWN type and a fixed id.
     */
    @JvmStatic
    val EMPTY: NetworkID = NetworkID()

    @JvmStatic
    val UNKNOWN: NetworkID = NetworkID(NetType.UNKNOWN.name, "unknown")
  }
}
