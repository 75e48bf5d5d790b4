/*
 * Bridge module whose request does nothing. It pushes lifecycle events to the web page:
 * "viewDidDisappear" on pause and "viewWillReappear" on resume.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.content.Context
import app.log3.LogManager
import bridge.typed.WebRequest
import com.dalveren.foody.driver.hybrid.DriverHybridActivity
import com.dalveren.web.sdk.bridge.internal.BridgeMessage

class EventEmitterModule(context: Context) : WebRequest<Void?, Void?>(
  context,
  Void::class.java,
  Void::class.java
) {
  override fun getTag(): String {
    return "FakeModule"
  }

  override fun doRequest(arg: Void?) {
    // no-op
  }

  override fun onPause() {
    super.onPause()
    LogManager.logWarning("EventEmitterModule") { "Emit disappear event to web view while pausing." }
    listener?.sendMessage(BridgeMessage.forEvent("viewDidDisappear", null))
  }

  override fun onResume() {
    super.onResume()
    (context as? DriverHybridActivity)?.let {
      LogManager.logWarning("EventEmitterModule") { "Emit ${it.popWebViewData} to web view while resuming." }
      // The reappear event is sent only when the host is DriverHybridActivity. It carries that
      // activity's popWebViewData, which is null until a child page returns data.
      listener?.sendMessage(BridgeMessage.forEvent("viewWillReappear", it.popWebViewData))
    }
  }
}
