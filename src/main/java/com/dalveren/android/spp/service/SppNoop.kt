/*
 * Implements ISppService with no behaviour: init does nothing and every provider returns null.
 * Callers must treat null as nothing to add.
 */
package com.dalveren.android.spp.service

import android.content.Context
import bridge.typed.WebRequest
import com.facebook.react.ReactPackage
import com.dalveren.android.spear.SpearNoop
import app.misc.Marker2
import okhttp3.Interceptor

@SpearNoop
class SppNoop : ISppService {

  override fun init(context: Context, factory: Marker2) {
  }

  override fun sppOkHttpIntercept(): Interceptor? {
    return null
  }

  override fun sppRNPackages(): List<ReactPackage>? {
    return null
  }

  override fun sppWebPackages(): List<WebRequest<*, *>>? {
    return null
  }
}
