/*
 * Gson-mapped password rule that holds only a minimum length, 0 if absent.
 */
package app.driver.config

import com.google.gson.annotations.SerializedName

class PasswordFormat {
    @SerializedName("min_length")
    var minLength = 0
}
