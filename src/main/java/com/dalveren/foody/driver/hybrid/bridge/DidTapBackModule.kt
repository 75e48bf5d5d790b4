/*
 * Bridge handler named "didTapBack" that takes no argument, logs the call and runs the back-press
 * callback given at construction, sending no response.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.content.Context
import app.log3.LogManager
import bridge.typed.WebRequest

class DidTapBackModule(context: Context, private val onBackPressed: () -> Unit) :
  WebRequest<Void, Void>(context, Void::class.java, Void::class.java) {
  override fun getTag(): String {
    return "didTapBack"
  }

  override fun doRequest(arg: Void?) {
    LogManager.logWarning("bridge.didTapBack") { "onBridgeCalled() >>> called" }
    onBackPressed.invoke()
  }
}
