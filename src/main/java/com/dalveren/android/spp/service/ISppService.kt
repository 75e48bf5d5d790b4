/*
 * Declares a service's hooks: init with a Context and a Marker2, plus an optional OkHttp
 * interceptor, React Native packages and web request handlers.
 */
package com.dalveren.android.spp.service

import android.content.Context
import bridge.typed.WebRequest
import com.facebook.react.ReactPackage
import com.dalveren.android.spear.SpearService
import app.misc.Marker2
import okhttp3.Interceptor

@SpearService
interface ISppService {
  fun init(context: Context, factory: Marker2)
  fun sppOkHttpIntercept(): Interceptor?
  fun sppRNPackages(): List<ReactPackage>?
  fun sppWebPackages(): List<WebRequest<*, *>>?
}
