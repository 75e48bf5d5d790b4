/*
 * Gson model of an assignment status message whose timeout, status, unique code and assign type
 * are strings, empty when absent.
 */
package assignment

import com.google.gson.annotations.SerializedName
import model.ActionMessage

data class AssignStatus(
  @SerializedName("timeout")
  val timeOut: String = "",

  @SerializedName("status")
  val status: String = "",

  @SerializedName("unique_code")
  val uniqueCode: String = "",

  @SerializedName("assign_type")
  val assignType: String = ""
) : ActionMessage() {

  /**
   * Delegates to ActionMessage, so these fields do not appear in the text.
   */
  override fun toString(): String {
    return super.toString()
  }
}
