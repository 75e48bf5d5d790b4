package app.resources4

import android.app.Activity
import app.navigation2.IntentUtils
import app.navigation2.Navigator
import app.routing.RouteRegistry
import app.routing.Router
import com.dalveren.android.react.impl.activity.BusinessReactActivity
import com.dalveren.android.react.impl.activity.TransparentBusinessReactActivity
import com.dalveren.react.sdk.activity.ReactActivityData
import com.dalveren.react.sdk.bridge.modules.ui.navigate.NavigateHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The RN container's route: with the React-Native router registered as the RN service registers it,
 * a React page's push of a module opens the business RN screen for that module, and a push with a
 * transparent enter animation opens its transparent twin.
 */
@RunWith(RobolectricTestRunner::class)
class BusinessReactRouterTest {

    private val registry = RouteRegistry().apply {
        register(1, Router("React-Native").apply { addHandler(BusinessReactRouter()) })
    }
    private val helper = NavigateHelper(Navigator.initNew(registry, null))
    private val page = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aReactPagePushOpensTheBusinessScreenForTheModule() {
        helper.push(page, "main", "@shopee-rn/wallet/HISTORY", Navigator.ANIMATION_TYPE_SYSTEM, """{"propsString":"{\"month\":5}"}""")

        val started = shadowOf(page).nextStartedActivity
        assertEquals(BusinessReactActivity::class.java.name, started.component!!.className)
        val data = IntentUtils.fromIntent(started, ReactActivityData::class.java)
        assertEquals("@shopee-rn/wallet/HISTORY", data.moduleName)
        assertEquals("index.bundle", data.bundleName)
        assertEquals(5, com.google.gson.JsonParser().parse(data.propsString).asJsonObject.get("month").asInt)
    }

    @Test
    fun aTransparentEnterAnimationOpensTheTransparentScreen() {
        helper.push(page, "main", "@shopee-rn/main/POPUP", Navigator.ANIMATION_TYPE_DIALOG, "{}")

        assertEquals(TransparentBusinessReactActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
