package app.driver.config

import o9.c

/**
 * minLength defaults to 0 when it is not assigned.
 */
class PasswordFormat {
    @c("min_length")
    var minLength = 0
}
