/*
 * Implements PopConfigProvider by exposing pop configs and the renderers that draw popups.
 * defaultConfigs builds one PopConfig per scene id through three private helpers that differ only
 * in the priority they set. The configs property does not read defaultConfigs in this class. It
 * returns whatever PopConfigManager.getPopConfigMap() gives at the moment of access. The handlers
 * property builds a new list of fresh factory instances on each read. Nothing in this class ties a
 * scene id to a renderer, so the two lists are maintained independently.
 */
package driver.popup

import com.dalveren.android.popmanager.config.PopConfig
import com.dalveren.android.popmanager.config.PopPriority
import com.dalveren.foody.driver.popmanager.helper.PopConfigManager
import app.pop.PopConfigProvider
import app.pop.PopRenderer
import app.popup4.ActionSheetPopFactory
import app.popup4.ConfirmDialogPopFactory
import app.popup4.DatePickerPopFactory
import app.popup4.FoodSingleAssignPopFactory
import app.popup4.FoodSingleAutoAcceptPopFactory
import app.popup4.HubSlotSummaryPopFactory
import app.popup4.IncomeSummaryFeeDetailPopFactory
import app.popup4.MultiAssignOrderPopFactory
import app.popup4.MultiAutoAcceptOrderPopFactory
import app.popup4.OrderCompletePopFactory
import app.popup4.OrderStackCancelPopFactory
import app.popup4.SPXSingleAssignOrderPopFactory
import app.popup4.SPXSingleAutoAcceptOrderPopFactory
import app.popup4.TitleContentDialogPopFactory
import app.popup4.WheelDatePickerHandler

class PopConfigRegistry : PopConfigProvider {

    /**
     * defaultConfigs is built once, when the companion is first initialised. The helpers below are
     * functions rather than properties, so calling them before they appear in the source is fine.
     */
    companion object {
        /**
         * Every scene gets isFrequencyLimit = true, and only the priority differs. GPSActivate and
         * GPSCheckout are HIGH, NoConnectionDialog is LOW, and all the others are MIDDLE. The
         * entries are not sorted by priority; the inline comments mark which helper each group
         * uses. Scene ids are plain strings, so a misspelt id compiles and just becomes another
         * scene.
         */
        val defaultConfigs: List<PopConfig> = listOf(
            // middle
            newMiddlePriorityConfig("AppReminderDialog"),
            newMiddlePriorityConfig("PermissionSecondaryDialog"),
            newMiddlePriorityConfig("AppPermissionsRequestDialog"),
            newMiddlePriorityConfig("LocationPermissionTipDialog"),
            newMiddlePriorityConfig("SystemSettingAuthorizingDialog"),
            newMiddlePriorityConfig("AccountNotiExceptionDialog"),
            newMiddlePriorityConfig("AccountSuspendedDialog"),
            newMiddlePriorityConfig("FraudDialog"),
            newMiddlePriorityConfig("ViolationDialog"),
            newMiddlePriorityConfig("TrainingNotificationDialog"),
            newMiddlePriorityConfig("OnboardNoticeDialog"),
            newMiddlePriorityConfig("AnnouncementDialog"),
            newMiddlePriorityConfig("BrokenVehicleRestrictionDialog"),
            newMiddlePriorityConfig("AssignOrderDialog"),
            newMiddlePriorityConfig("AutoAcceptOrderDialog"),
            newMiddlePriorityConfig("CancelOrderDialog"),
            newMiddlePriorityConfig("EditOrderDialog"),
            newMiddlePriorityConfig("OrderCompleteDialog"),
            newMiddlePriorityConfig("OrderStackCancel"),
            newMiddlePriorityConfig("IncomeSummaryFeeDetailDialog"),
            newMiddlePriorityConfig("ConfirmDialog"),
            newMiddlePriorityConfig("DatePickerDialog"),
            newMiddlePriorityConfig("WheelDatePickerDialog"),
            newMiddlePriorityConfig("ActionSheetDialog"),
            newMiddlePriorityConfig("JsBridge"),
            newMiddlePriorityConfig("AppUpdateReminderDialog"),
            //low
            newLowPriorityConfig("NoConnectionDialog"),
            // middle
            newMiddlePriorityConfig("ChatUrlNavigationDialog"),
            //high
            newHighPriorityConfig("GPSActivate"),
            newHighPriorityConfig("GPSCheckout"),
            //middle
            newMiddlePriorityConfig("HubSlotSummary"),
            newMiddlePriorityConfig("TitleContentWithCheckBox")
        )

        /**
         * Used only for GPSActivate and GPSCheckout. The scene id becomes the config's popName
         * unchanged.
         */
        private fun newHighPriorityConfig(sceneId: String): PopConfig {
            return PopConfig(
                popName = sceneId,
                priority = PopPriority.HIGH,
                isFrequencyLimit = true
            )
        }


        /**
         * Used only for NoConnectionDialog.
         */
        private fun newLowPriorityConfig(sceneId: String): PopConfig {
            return PopConfig(
                popName = sceneId,
                priority = PopPriority.LOW,
                isFrequencyLimit = true
            )
        }

        /**
         * Used for every entry except the three above, so a new scene usually goes through this
         * helper.
         */
        private fun newMiddlePriorityConfig(sceneId: String): PopConfig {
            return PopConfig(
                popName = sceneId,
                priority = PopPriority.MIDDLE,
                isFrequencyLimit = true
            )
        }
    }

    /**
     * A computed getter, so each access asks PopConfigManager again rather than caching a map
     * here. Changes made there are seen on the next read.
     */
    override val configs: Map<String, PopConfig>
        get() = PopConfigManager.getPopConfigMap()

    /**
     * A new list is created on every access, so callers that read it twice get distinct factory
     * instances. The entries keep the order written here.
     */
    override val handlers: List<PopRenderer>
        get() = listOf(
            ConfirmDialogPopFactory(),
            FoodSingleAssignPopFactory(),
            FoodSingleAutoAcceptPopFactory(),
            MultiAssignOrderPopFactory(),
            MultiAutoAcceptOrderPopFactory(),
            SPXSingleAssignOrderPopFactory(),
            SPXSingleAutoAcceptOrderPopFactory(),
            OrderCompletePopFactory(),
            OrderStackCancelPopFactory(),
            IncomeSummaryFeeDetailPopFactory(),
            DatePickerPopFactory(),
            WheelDatePickerHandler(),
            ActionSheetPopFactory(),
            HubSlotSummaryPopFactory(),
            TitleContentDialogPopFactory(),
        )
}
