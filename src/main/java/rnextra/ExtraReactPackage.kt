package rnextra

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.authentication.bridge.react.RNLoginModule
import com.dalveren.react.sdk.bridge.modules.ui.googlepay.GooglePayModule
import com.dalveren.sz.mediasdk.rn.SZMediaPickReactModule
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule
import com.dalveren.sz.ssztracking.rn.SSZRNTrackingEventModule

/**
 * The modules that no other package registers: the media SDK's tracking, media pick
 * (SSZMediaSDKPick) and picture upload (MMCUploadSDKModule) modules, the react SDK's Google Pay module (GAGooglePay) and the
 * authentication addon's GALogin over the app's login screen. Every addon module
 * that has a provider is registered elsewhere already under its JS name (SppReactPackage,
 * BusinessReactPackage, the app's module map), and a name registered twice stops the React
 * context, so none of those is added here.
 */
class ExtraReactPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf(
            SSZRNTrackingEventModule(reactContext),
            SZMediaPickReactModule(reactContext),
            MMCUploadSDKModule(reactContext),
            GooglePayModule(reactContext, GOOGLE_PAY_ENVIRONMENT, GOOGLE_PAY_REQUEST_CODE),
            RNLoginModule(reactContext, LoginActivityListener())
        )
    }

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }

    companion object {
        /** Google Pay's production environment (the Wallet API's ENVIRONMENT_PRODUCTION). */
        const val GOOGLE_PAY_ENVIRONMENT = 1

        /** The request code Google Pay's payment screen answers the RN page's activity under. */
        const val GOOGLE_PAY_REQUEST_CODE = 991
    }
}
