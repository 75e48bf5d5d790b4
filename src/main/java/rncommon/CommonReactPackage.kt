package rncommon

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.react.sdk.bridge.modules.app.storage.DataStorageModule
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule
import com.dalveren.react.sdk.bridge.modules.app.storage.RNCMMKVAsyncStorageModule
import com.dalveren.react.sdk.bridge.modules.app.storage.PrivateDataStorageModule
import com.dalveren.react.sdk.view.boundbox.ImageBoundBoxViewManager
import com.dalveren.react.sdk.view.multifuncamera.MultiFunCameraViewManager
import com.dalveren.react.sdk.view.nestedscroll.RNNestedScrollCoordinatorViewManager
import com.dalveren.react.sdk.view.scrollcoordinator.ReactScrollCoordinatorViewManager

/**
 * The react SDK's common modules and views that no other package registers: the data stores
 * (GADataStorage, GAPrivateDataStorage) and the MMKV-backed async storages, which replace the
 * main package's AsyncSQLiteDBStorage; the two scroll coordinator views, the image bound-box view and the multi-function camera view
 * (CameraView: photos, code scanning, the liveness check).
 */
class CommonReactPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf(
            DataStorageModule(reactContext),
            PrivateDataStorageModule(reactContext),
            MMKVAsyncStorageModule(reactContext),
            RNCMMKVAsyncStorageModule(reactContext)
        )
    }

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        @Suppress("UNCHECKED_CAST")
        return mutableListOf(
            RNNestedScrollCoordinatorViewManager() as ViewManager<View, ReactShadowNode<*>>,
            ReactScrollCoordinatorViewManager() as ViewManager<View, ReactShadowNode<*>>,
            ImageBoundBoxViewManager() as ViewManager<View, ReactShadowNode<*>>,
            MultiFunCameraViewManager() as ViewManager<View, ReactShadowNode<*>>
        )
    }
}
