package app.setting.item

import android.view.View
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addString
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import com.dalveren.foody.driver.setting.SettingViewModule
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.databinding3.SettingItemBinding

/**
 * Base for a settings row. Subclasses supply the title and click action. bindViewModel does
 * nothing unless overridden.
 */
open class SettingItem2(private val activity: DynamicSettingActivity) {
    /**
     * An empty or blank value means no route, so clicks fall through to onClick.
     */
    private var route = ""

    open var title: String = ""

    /**
     * This is never reassigned, so isEnabled is false unless a subclass overrides it.
     */
    private val enabled: Boolean = false

    // A configured route takes precedence over the item's own click handling.
    fun handleClick(v: View) {
        if (route.isNotBlank()) {
            activity.navigate(route)
        } else {
            onClick(v)
        }
    }


    open fun isEnabled(): Boolean {
        return enabled
    }

    open fun onClick(view: View) {

    }

    open fun bindViewModel(binding: SettingItemBinding, viewModel: SettingViewModule) {

    }

    /**
     * All items log the same event and target type. Only settings_type tells them apart.
     */
    fun trackClick(item: String) {
        val extraProperties = JsonObject().apply {
            addString("settings_type", item)
        }
        TrackerUtils.trackUserBehavior(
            "foody_driver_settings",
            targetType = "settings_button",
            operation = "click",
            data = extraProperties
        )
    }

    /**
     * A non-blank route bypasses onClick, including any trackClick call a subclass makes there.
     */
    fun setRoute(route: String) {
        this.route = route
    }
}
