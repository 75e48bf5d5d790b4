package com.dalveren.foody.driver.user.exception

/**
 * Exception thrown when an operation is debounced.
 */
class DebounceException(val msg: String? = null) : Exception(msg)
