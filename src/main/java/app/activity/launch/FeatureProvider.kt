/*
 * Supplies the bridge modules for a web session: createModules returns a ModuleProvider whose
 * module list holds one LocationModule, built from the given context, the file chooser launcher
 * and the permission config.
 */
package app.activity.launch

import android.content.Context
import app.permission.PopupPermissionHandler
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider
import location.LocationModule

abstract class FeatureProvider(
    private val launcher: FileChooserLauncher,
    val config: PopupPermissionHandler
) {

    open fun createModules(context: Context?): ModuleProvider {
        return object : ModuleProvider() {
            override fun getModules(): List<BridgeModule<*, *>> {
                // The context is checked each time getModules runs, so a null context gives an
                // empty module list instead of a LocationModule.
                if (context == null) {
                    return emptyList()
                }
                return listOf(LocationModule(context, this@FeatureProvider.launcher, this@FeatureProvider.config))
            }
        }
    }
}
