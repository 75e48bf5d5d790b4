package app.driver.config

import com.google.gson.annotations.SerializedName as c

/**
 * All three values default to 0, including step.
 */
class FreePickRange {
    @c("from_distance")
    var fromDistance = 0

    @c("to_distance")
    var toDistance = 0

    @c("step")
    var step = 0
}
