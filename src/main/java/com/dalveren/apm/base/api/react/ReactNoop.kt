/*
 * Implements ReactApi with bodies that do nothing: every setter and hook ignores its arguments,
 * getRnModule returns an empty list, and obtainPageTracker hands back a tracker whose methods are
 * also empty.
 */
package com.dalveren.apm.base.api.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.dalveren.android.spear.SpearNoop

@SpearNoop
class ReactNoop : ReactApi {

  /**
   * Built once per ReactNoop instance, so repeated obtainPageTracker calls return this same
   * object.
   */
  val noopTracker = object : IReactPageTracker {
    override fun beforeLoadBundle() {}
    override fun setBundleName(bundleName: String) {}
    override fun setModuleName(moduleName: String) {}
    override fun setPropsString(props: String) {}
    override fun onBundleLoaded() {}
  }

  override fun setRnContext(context: ReactContext) {}
  override fun handleCustomException(msg: String?, exception: Throwable?) {}
  /**
   * Each call builds a new empty list, so callers may modify it freely.
   */
  override fun getRnModule(context: ReactApplicationContext): ArrayList<ReactContextBaseJavaModule> {
    return ArrayList()
  }

  override fun obtainPageTracker(): IReactPageTracker {
    return noopTracker
  }

  override fun lifecycleInitFinish() {}

  override fun setStrategy(strategy: ReactMonitorStrategy) {}
}
