package com.dalveren.foody.driver.user.register

import android.util.Patterns

/**
 * The sign-up form's field checks: a phone number is a Vietnamese one (ten digits, starting with
 * 0), an e-mail address is one Android's address pattern matches.
 */
object FormatUtils {

    private val PHONE = Regex("0\\d{9}")

    fun isValidPhone(phone: String): Boolean = PHONE.matches(phone)

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
