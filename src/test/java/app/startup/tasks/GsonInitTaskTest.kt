package app.startup.tasks

import app.navigation2.JsonConfig
import bridge.typed.BridgeManager
import com.dalveren.android.base.common.gson.Gsons
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Gson startup task that the main process provider runs in application onCreate (InitManager
 * takes one provider a process, which InitManagerTest sets, so the task is run as its InitTask does).
 */
@RunWith(RobolectricTestRunner::class)
class GsonInitTaskTest {

    @Test
    fun pointsJsonConfigAndBridgeAtTheDefaultGson() {
        GsonInitTask().run()

        assertSame(Gsons.defaultGson, JsonConfig.gson)
        assertSame(Gsons.defaultGson, BridgeManager.gson)
    }
}
