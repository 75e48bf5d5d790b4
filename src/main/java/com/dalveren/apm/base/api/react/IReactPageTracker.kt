/*
 * A page reports its module, bundle and props, then wraps bundle loading between beforeLoadBundle
 * and onBundleLoaded.
 */
package com.dalveren.apm.base.api.react

interface IReactPageTracker {
    fun setModuleName(moduleName: String)

    fun setBundleName(bundleName: String)

    fun setPropsString(propsString: String)

    fun beforeLoadBundle()

    fun onBundleLoaded()

    @Deprecated("auto record by react marker")
    fun onContentAppear() {
        // do nothing
    }
}
