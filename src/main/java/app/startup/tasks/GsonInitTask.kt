/*
 * Points JsonConfig and BridgeManager at the same Gsons.defaultGson instance, so both use one JSON
 * configuration.
 */
package app.startup.tasks

import app.init3.RunnableTaskBase
import app.navigation2.JsonConfig
import bridge.typed.BridgeManager
import com.dalveren.android.base.common.gson.Gsons

class GsonInitTask : RunnableTaskBase("GsonInitTask") {

    override fun run() {
        JsonConfig.gson = Gsons.defaultGson
        BridgeManager.gson = Gsons.defaultGson
    }
}
