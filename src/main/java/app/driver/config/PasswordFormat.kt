package app.driver.config

import com.google.gson.annotations.SerializedName as c

/**
 * minLength defaults to 0 when it is not assigned.
 */
class PasswordFormat {
    @c("min_length")
    var minLength = 0
}
