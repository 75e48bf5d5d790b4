package rncommon

import android.app.Activity
import com.dalveren.foody.driver.react.core.ReactInterfaceImpl
import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.bridge.ModuleHolder
import com.facebook.react.bridge.NativeModuleRegistry
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The common RN package's view manager named [name], on the bridge of a runtime whose UI manager
 * holds it, as a runtime's start sets one up (events go to JS on the next frame).
 */
class CommonViewRuntime(name: String) {
    val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val manager: ViewManager<*, *>
    val uiManager: UIManagerModule
    val themed: ThemedReactContext

    init {
        ReactChoreographer.initialize()
        manager = ReactInterfaceImpl.reactPackages.filterIsInstance<CommonReactPackage>().single()
            .createViewManagers(context).single { it.name == name }
        uiManager = UIManagerModule(context, listOf(manager), -1)
        context.initializeWithInstance(CatalystInstanceImpl.Builder()
            .setReactQueueConfigurationSpec(ReactQueueConfigurationSpec.createDefault())
            .setRegistry(NativeModuleRegistry(context, mapOf(UIManagerModule.NAME to ModuleHolder(uiManager))))
            .build())
        themed = ThemedReactContext(context, activity)
    }
}
