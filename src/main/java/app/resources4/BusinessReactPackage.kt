/*
 * Registers the native modules that React Native code can call for this app, and supplies no
 * custom view managers. Each call to createNativeModules builds a fresh list, mostly from the
 * given React context. The notify module is built from the application context held by
 * AppContextHolder instead, so that holder must already have a context. Modules from the APM
 * holder's React API are added only when that API and its module list exist.
 */
package app.resources4

import android.view.View
import app.debug.AppContextHolder
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.android.react.impl.module.BundleInfoModule
import com.dalveren.android.react.impl.module.LogModule
import com.dalveren.android.react.impl.module.PermissionModule
import com.dalveren.android.react.impl.module.ReactDialogModule
import com.dalveren.android.react.impl.module.StatusBarModule
import com.dalveren.android.react.impl.provider.SafeFileLoaderModuleProvider
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.react.sdk.bridge.modules.app.fileloader.FileLoaderModule
import com.dalveren.react.sdk.bridge.modules.app.notify.NotifyModule
import com.dalveren.react.sdk.bridge.modules.app.notify.NotifyModuleProvider
import com.dalveren.sz.endpoint.endpointservice.rn.MMSRNImgUrlManager
import java.util.Collections

class BusinessReactPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = mutableListOf()

        modules.add(ReactDialogModule(reactContext))
        // The provider is built from the same React context and handed to FileLoaderModule; the
        // package does not keep it.
        val provider = SafeFileLoaderModuleProvider(reactContext)
        modules.add(FileLoaderModule(reactContext, provider))

        modules.add(LogModule(reactContext))
        modules.add(StatusBarModule(reactContext))
        modules.add(PermissionModule(reactContext))

        val context = AppContextHolder.requireContext().applicationContext
        val notifyModuleProvider = NotifyModuleProvider(context)
        modules.add(NotifyModule(reactContext, notifyModuleProvider))
        modules.add(BundleInfoModule(reactContext))

        // If reactApi is null or getRnModule returns null, this step adds nothing and the list
        // keeps its other entries.
        ApmHolder.reactApi?.getRnModule(reactContext)
            ?.let { modules.addAll(it) }
        modules.add(MMSRNImgUrlManager(reactContext))
        return modules
    }

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return Collections.emptyList()
    }
}
