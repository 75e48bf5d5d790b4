/*
 * Registers the app's native modules with React Native, several of them built with the bridge
 * providers defined alongside. Each call to createNativeModules builds fresh module and provider
 * instances. No view managers are contributed, so the package adds no native UI components.
 */
package bridge

import android.app.Activity
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.reactnativecommunity.netinfo.NetInfoModule
import com.dalveren.addon.cookies.bridge.react.RNCookieModule
import com.dalveren.addon.digitalsignature.bridge.react.RNDigitalSignatureModule
import com.dalveren.addon.progress.bridge.react.RNProgressModule
import com.dalveren.addon.share.bridge.react.RNShareModule
import com.dalveren.foody.driver.react.module.spp.CookieProvider
import com.dalveren.foody.driver.react.module.spp.NotiRegisterModule
import com.dalveren.foody.driver.react.module.spp.RNFirebasePerfModule

class SppReactPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val list = ArrayList<NativeModule>()
        list.add(RNCookieModule(reactContext, CookieProvider()))
        list.add(RNDigitalSignatureModule(reactContext, SecurityProvider()))
        list.add(NotiRegisterModule(reactContext))
        // The progress module gets a factory rather than a presenter. The context it passes to the
        // factory must be an Activity, or the cast throws ClassCastException.
        list.add(RNProgressModule(reactContext) { context -> MessageDialogPresenter(context as Activity) })
        list.add(RNShareModule(reactContext, ShareProvider()))
        list.add(NetInfoModule(reactContext))
        list.add(RNFirebasePerfModule(reactContext))

        return list
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return arrayListOf()
    }

}
