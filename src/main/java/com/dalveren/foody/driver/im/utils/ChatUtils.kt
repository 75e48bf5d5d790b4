/*
 * Helpers for the driver chat screens: opening the camera, hybrid, chat and photo-view routes
 * through an optional router service, opening RN pages with JSON parameters, toggling the soft
 * keyboard, turning the first web URL in a TextView into a link, and placing phone calls. Each
 * router or RN-page call does nothing when the service lookup returns null. The call flow runs
 * from showCallDialog, which builds an action sheet from a map keyed 0 to 3 and reports an
 * impression. Next comes ActionSheetClickListener, which matches the chosen item back to a number.
 * Last is dialPhone, which checks the SIM before opening the dialer.
 */
package com.dalveren.foody.driver.im.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import app.debug.AppContextHolder
import chat2.ChatInfo
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonElementWithType
import com.dalveren.android.react.service.IReactService
import com.dalveren.android.router.service.IRouterService
import com.dalveren.android.widgets.photoviewer.data.PhotoViewData
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetDialogInfo
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetItem
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.widgets.ToastUtil
import app.config3.DeepLinks
import app.deeplink.toJson
import app.log3.LogManager
import widget2.ClickableLinkMovement
import com.google.gson.JsonObject
import app.chat3.PhoneNumberPicker
import app.popup.PopupController
import app.popup3.PopRequest
import zr.ActivityPopWrapper
import app.services.SpearServiceLoader
import vn.foody.delivery.R

object ChatUtils {

    /**
     * Log tag shared by this object and the nested reporter.
     */
    private const val TAG = "ChatUtils"

    /**
     * Starts the camera route for a result, so the outcome is delivered to the given activity
     * under requestCode.
     */
    @JvmStatic
    fun openCamera(activity: Activity, requestCode: Int) {
        // Both the service lookup and build can yield null; in that case nothing starts and no
        // error is raised.
        SpearServiceLoader.getService(IRouterService::class.java)?.let {
            it.build("/driver/camera")?.run {
                startForResult(activity, requestCode)
            }
        }
    }

    @JvmStatic
    fun gotoSystemBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Required because the activity is started from the application context rather than
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder.requireContext().startActivity(intent)
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "open system browser error. url=$url,  e=${e.message}" }
        }
    }

    /**
     * The URL travels under the key "url"; the value returned by getResult is ignored.
     */
    @JvmStatic
    fun gotoHybridPage(url: String) {
        SpearServiceLoader.getService(IRouterService::class.java)?.let {
            it.build("/main/hybrid")?.putString(
                "url",
                url
            )?.getResult()
        }
    }

    /**
     * With HIDE_NOT_ALWAYS, a keyboard that was shown explicitly by the user stays up; nothing
     * happens if the manager lookup fails.
     */
    @JvmStatic
    fun hideSoftInput(windowToken: IBinder?) {
        (AppContextHolder.requireContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * The input method usually shows only for a view that currently holds focus, so callers should
     * focus the view first.
     */
    @JvmStatic
    fun showSoftInput(view: View) {
        (AppContextHolder.requireContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
            view,
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    fun linkUrlInText(textView: TextView, span: ClickableSpan): String {
        var linkUrl = ""
        val spannableString = SpannableString.valueOf(textView.text)
        val matcher = Patterns.WEB_URL.matcher(spannableString)
        var isFoundWebUrl = false
        while (matcher.find()) {
            val startIndex = matcher.start()
            val endIndex = matcher.end()
            val urlTemp = matcher.group(0)
            // The prefix check is case-sensitive, and only the first qualifying match is linked
            // because of the break below.
            if (urlTemp.startsWith("http://") || urlTemp.startsWith("https://")) {
                isFoundWebUrl = true
                spannableString.setSpan(
                    span,
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                linkUrl = urlTemp
                break
            }
        }
        if (isFoundWebUrl) {
            textView.text = spannableString
            // A movement method is what routes touches to clickable spans; without one the span
            // would not respond.
            textView.movementMethod = ClickableLinkMovement()
        }
        return linkUrl
    }

    /**
     * For example, ids "d1", "o2", "s3" and serviceType 1 give the RN link followed by the
     * ORDER_ONGOING_DETAIL path and "?deliveryId=d1&orderId=o2&storeId=s3&serviceType=1". The
     * values are appended exactly as given.
     */
    fun buildOngoingDetailUrl(
        deliveryId: String,
        orderId: String,
        storeId: String,
        serviceType: Int
    ): String {
        return DeepLinks.getRnLink() + "/@shopee-rn/main/ORDER_ONGOING_DETAIL?deliveryId=" + deliveryId + "&orderId=" + orderId + "&storeId=" + storeId + "&serviceType=" + serviceType
    }

    /**
     * The chat info is sent as JSON under "chatData"; an empty string is sent if toJson yields
     * null.
     */
    fun gotoChatPage(chatInfo: ChatInfo) {
        SpearServiceLoader.getService(IRouterService::class.java)?.let {
            it.build("/driver/chat")?.putString(
                "chatData",
                chatInfo.toJson().orEmpty()
            )?.getResult()
        }
    }

    /**
     * Does nothing unless both ids are non-empty. Note the key mapping: expressId is sent as
     * "deliveryOrderId" and activeTabKey as "filterType".
     */
    fun gotoOrderHistoryDetail(
        driverDeliveryOrderId: String?,
        expressId: String?,
        activeTabKey: Int,
        serviceType: Int
    ) {
        if (!driverDeliveryOrderId.isNullOrEmpty() && !expressId.isNullOrEmpty()) {
            val jsonData = JsonObject().apply {
                addProperty("driverDeliveryOrderId", driverDeliveryOrderId)
                addProperty("deliveryOrderId", expressId)
                addProperty("filterType", activeTabKey)
                addProperty("serviceType", serviceType)
            }
            SpearServiceLoader.getService(IReactService::class.java)?.openRNPage(
                "@shopee-rn/main/ORDER_HISTORY_DETAIL",
                jsonData.toString()
            )
        }
    }

    /**
     * Only non-null arguments become properties, so three nulls send "{}"; CLEAR_TOP brings back
     * an existing ongoing page instead of stacking a new one.
     */
    fun gotoOngoingPage(driverDeliveryOrderId: String?, expressId: String?, serviceType: Int?) {
        val json = JsonObject().apply {
            driverDeliveryOrderId?.let {
                addProperty("driverDeliveryOrderId", it)
            }
            expressId?.let {
                addProperty("expressId", it)
            }
            serviceType?.let {
                addProperty("serviceType", it)
            }
        }
        LogManager.logDebug(TAG) { "goto ongoing page" }
        SpearServiceLoader.getService(IReactService::class.java)?.openRNPage(
            "@shopee-rn/main/ORDER_ONGOING",
            json.toString(),
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
    }

    /**
     * Keys map to roles: 0 merchant, 3 buyer, 1 sender, 2 recipient. Only present keys get an
     * item. For example, {0, 2} yields a merchant and a recipient entry. An empty map still shows
     * an empty sheet and reports an impression.
     */
    fun showCallDialog(phoneNumbers: Map<Int, String>, deliveryId: String) {
        val restaurantItem = phoneNumbers[0]?.let {
            ActionSheetItem(R.drawable.icon_shop, Utils.getResString(R.string.chat_call_merchant))
        }
        val buyerItem = phoneNumbers[3]?.let {
            ActionSheetItem(R.drawable.icon_user, Utils.getResString(R.string.chat_call_buyer))
        }
        val senderItem = phoneNumbers[1]?.let {
            ActionSheetItem(R.drawable.icon_user, Utils.getResString(R.string.chat_call_sender))
        }
        val recipientItem = phoneNumbers[2]?.let {
            ActionSheetItem(R.drawable.icon_user, Utils.getResString(R.string.chat_call_recipient))
        }
        // Dropping nulls keeps the display order merchant, buyer, sender, recipient.
        val actions = arrayListOf(restaurantItem, buyerItem, senderItem, recipientItem).filterNotNullTo(ArrayList())
        val actionSheetDialogInfo = ActionSheetDialogInfo(actions)
        // The listener receives the same item instances, so it can match the clicked item's itemId
        // against them.
        val popRequest = PopRequest(
            "ActionSheetDialog",
            data = actionSheetDialogInfo,
            firstHandler = ActionSheetClickListener(
                restaurantItem,
                phoneNumbers,
                deliveryId,
                buyerItem,
                senderItem,
                recipientItem
            )
        )
        ActivityPopWrapper().showPop(popRequest)
        // The impression is reported right after the show request, whether or not the popup
        // actually appears.
        PhoneDialogReporter.phoneDialogImpressionReport(deliveryId)
    }

    fun gotoChatDiffPage(activity: Activity, requestCode: Int) {
        ChatDiff.openPhotoSelector(activity, requestCode)
    }

    fun gotoPhotoView(photoViewData: PhotoViewData) {
        SpearServiceLoader.getService(IRouterService::class.java)?.let {
            it.build("/base/photo_view")?.putString(
                "photo_data",
                photoViewData.toJson().orEmpty()
            )?.getResult()
        }
    }

    /**
     * Returns false when no TelephonyManager is available or when the SIM is in any state other
     * than READY, such as absent or locked.
     */
    fun isSimReady(): Boolean {
        val tm =
            AppContextHolder.requireContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return tm?.simState == TelephonyManager.SIM_STATE_READY
    }

    fun showTelephoneUnavailableToast() {
        ToastUtil.showToast(
            AppContextHolder.requireContext(),
            AppContextHolder.requireContext()
                .getString(R.string.chat_telephone_service_un_available),
            Toast.LENGTH_SHORT,
            ToastUtil.ToastIconType.ERROR
        )
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call. For
     * example, "84901234567" becomes "tel:+84901234567", while "0901234567" stays as it is. An
     * empty string becomes "tel:+".
     */
    fun dialPhone(number: String) {
        if (isSimReady()) {
            // numbers without a leading 0 are dialled in international form
            val phone = if (!number.startsWith("0")) "+$number" else number
            val intent = Intent(Intent.ACTION_DIAL).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                setData(Uri.parse("tel:$phone"))
            }
            try {
                AppContextHolder.requireContext().startActivity(intent)
            } catch (e: Throwable) {
                showTelephoneUnavailableToast()
            }
        } else {
            showTelephoneUnavailableToast()
        }
    }

    /**
     * Receives the sheet result and dials the number that belongs to the chosen role; null items
     * stand for roles that had no number.
     */
    class ActionSheetClickListener(
        val restaurantItem: ActionSheetItem?,
        val phoneNumbers: Map<Int, String>,
        val deliveryId: String,
        val buyerItem: ActionSheetItem?,
        val senderItem: ActionSheetItem?,
        val recipientItem: ActionSheetItem?,
    ) : PopupController.OnResultListener {
        override fun onResult(controller: PopupController?, result: Int, data: JsonObject?) {
            // Rebuilds the clicked item from the result JSON; if data is null or cannot be parsed,
            // nothing is dialled or reported.
            val actionSheetItem =
                Gsons.instance.getDefaultGson().safelyFromJsonElementWithType<ActionSheetItem>(data, ActionSheetItem::class.java)

            actionSheetItem?.let {
                val itemId = it.itemId
                // Branches are checked top to bottom, so the first matching itemId wins; an id
                // that matches no item does nothing.
                when (itemId) {
                    restaurantItem?.itemId -> {
                        // The click is reported even when no number was dialled.
                        phoneNumbers[0]?.let { dialPhone(it) }
                        PhoneDialogReporter.phoneDialogItemClickReport(deliveryId, "restaurant")
                    }

                    buyerItem?.itemId -> {
                        // The buyer's number is picked from the whole map rather than read from a
                        // fixed key; if the picker returns null, only the click is reported.
                        PhoneNumberPicker.pickPhoneNumber(phoneNumbers)?.let { dialPhone(it) }
                        PhoneDialogReporter.phoneDialogItemClickReport(deliveryId, "customer")
                    }

                    senderItem?.itemId -> {
                        phoneNumbers[1]?.let { dialPhone(it) }
                        PhoneDialogReporter.phoneDialogItemClickReport(deliveryId, "sender")
                    }

                    recipientItem?.itemId -> {
                        phoneNumbers[2]?.let { dialPhone(it) }
                        PhoneDialogReporter.phoneDialogItemClickReport(deliveryId, "receiver")
                    }
                }
            }
        }
    }

    /**
     * Sends tracking events for the call popup, tagged with the popup type "call" and the chat
     * window page type.
     */
    object PhoneDialogReporter {

        fun phoneDialogImpressionReport(deliveryId: String) {
            // An empty delivery id is logged at fatal level, but the event is still sent with an
            // empty delivery_id.
            if (deliveryId.isEmpty()) {
                LogManager.logFatal(TAG) { "phoneDialogImpressionReport, deliveryId: $deliveryId" }
            }
            val extra = JsonObject().apply {
                addProperty("delivery_id", deliveryId)
                addProperty("popup_type", "call")
                addProperty("page_type", "foody_driver_chat_window")
            }
            TrackerUtils.trackUserBehavior(
                "dynamics_page_type",
                "bottom_popup",
                operation = "impression",
                data = extra
            )
        }

        fun phoneDialogItemClickReport(deliveryId: String, selection: String) {
            // Same handling as for the impression: the empty id is logged and the event still goes
            // out.
            if (deliveryId.isEmpty()) {
                LogManager.logFatal(TAG) { "phoneDialogItemClickReport, deliveryId: $deliveryId" }
            }
            val extra = JsonObject().apply {
                addProperty("delivery_id", deliveryId)
                addProperty("selection", selection)
                addProperty("popup_type", "call")
                addProperty("page_type", "foody_driver_chat_window")
            }
            // Unlike the impression, this event passes its arguments by position and adds
            // "selection" alongside the "click" operation.
            TrackerUtils.trackUserBehavior(
                "dynamics_page_type",
                "bottom_popup",
                "selection",
                "click",
                extra
            )
        }


    }
}
