/*
 * Failure carrying a code and message, both repeated in its text.
 */
package com.dalveren.foody.driver.global.exceptions

class HttpRequestFailedException(val code: Int, val msg: String) :
  Exception("request failed: code=$code, msg=$msg")
