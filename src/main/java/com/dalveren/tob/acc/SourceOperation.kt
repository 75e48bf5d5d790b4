package com.dalveren.tob.acc

/**
 * Which account flow opened the sign-in page; it decides the event a finished login is sent as.
 */
enum class SourceOperation {
    UNDEFINED,
    LOGIN,
    LOGIN_WITH_OTP,
    SIGNUP
}
