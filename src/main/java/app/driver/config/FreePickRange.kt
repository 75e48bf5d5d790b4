/*
 * Gson-mapped range with from, to and step values, each 0 if absent.
 */
package app.driver.config

import com.google.gson.annotations.SerializedName

class FreePickRange {
    @SerializedName("from_distance")
    var fromDistance = 0

    @SerializedName("to_distance")
    var toDistance = 0

    @SerializedName("step")
    var step = 0
}
