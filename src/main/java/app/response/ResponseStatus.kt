/*
 * Holds one integer status that Gson writes under the key "status" and that can be changed after
 * construction.
 */
package app.response

class ResponseStatus(status: Int) {
  @com.google.gson.annotations.SerializedName("status")
  var status: Int = status
}
