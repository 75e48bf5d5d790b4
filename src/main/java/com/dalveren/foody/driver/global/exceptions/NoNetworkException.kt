/*
 * Failure with a fixed message and no extra fields.
 */
package com.dalveren.foody.driver.global.exceptions

class NoNetworkException: Exception("no network error")
