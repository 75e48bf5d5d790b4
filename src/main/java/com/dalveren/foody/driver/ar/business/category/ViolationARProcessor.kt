/*
 * Turns an incoming action content of the driver QMS category into a violation dialog.
 * onActionContent hands the entity to showDialogIfNeed. That method checks a global condition,
 * resolves the notification URL and picks a dialog type from the URL's dialogType query parameter.
 * showViolationDialog then checks the title and content and asks DialogManager to show the dialog,
 * whose callback opens the URL when it is a deep link.
 */
package com.dalveren.foody.driver.ar.business.category

import android.net.Uri
import androidx.annotation.MainThread
import app.action2.ActionContentEntity
import app.debug.AppContextHolder
import app.log3.LogManager
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.foody.driver.ar.Extension
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.protocol.shop.ActionCategory

class ViolationARProcessor : BaseARProcessor() {

    /**
     * Returns the raw value of the QMS action category, which is the category this processor
     * handles.
     */
    override fun getActionCategory() =
        ActionCategory.ACTION_SHOPEE_FOOD_DRIVER_QMS.value

    @MainThread
    override fun onActionContent(actionContent: ActionContentEntity) {
        showDialogIfNeed(actionContent)
    }

    @MainThread
    fun showDialogIfNeed(
        actionContent: ActionContentEntity
    ) {
        // Stops before any URL work when the global dialog condition fails. This case is logged at
        // fatal level, while a blank URL is only logged as info.
        if (!ShowDialogConditionChecker.isConditionMet) {
            LogManager.logFatal(TAG) {
                "can not show violation dialog because condition is not met."
            }
            return
        }

        val redirectUrl = with(Extension) { actionContent.resolveNotificationUrl() }

        // A blank URL leaves nothing to parse or redirect to, so no dialog is shown.
        if (redirectUrl.isBlank()) {
            LogManager.logInfo(TAG) {
                "can not show violation dialog because redirectUrl is blank."
            }
            return
        }

        val redirectUri = Uri.parse(redirectUrl)
        val dialogType = redirectUri.getQueryParameter("dialogType")

        // The query value maps to a dialog constant: dialogType=1 becomes type 1 and dialogType=2
        // becomes type 3. A missing parameter (null) or any other value shows no dialog.
        when (dialogType) {
            "1" -> {
                showViolationDialog(
                    DIALOG_TYPE_1,
                    actionContent.title,
                    actionContent.content,
                    redirectUri
                )
            }
            "2" -> {
                showViolationDialog(
                    DIALOG_TYPE_2,
                    actionContent.title,
                    actionContent.content,
                    redirectUri
                )
            }
            else -> {
                LogManager.logFatal(TAG) {
                    "no need to show violation dialog. dialogType = $dialogType."
                }
            }
        }
    }

    @MainThread
    fun showViolationDialog(
        type: Int, title: String?, content: String?, redirectUri: Uri
    ) {
        // Re-encode the text as UTF-8 before showing it
        val safeTitle = title?.let { String(it.toByteArray(Charsets.UTF_8), Charsets.UTF_8) }

        // Only a null title stops here. An empty string passes this check and is shown.
        if (safeTitle == null) {
            LogManager.logInfo(TAG) {
                "show violation dialog failed because title is empty."
            }
            return
        }

        val safeContent = content?.let { String(it.toByteArray(Charsets.UTF_8), Charsets.UTF_8) }

        if (safeContent == null) {
            LogManager.logInfo(TAG) {
                "show violation dialog failed because content is empty."
            }
            return
        }

        LogManager.logWarning(TAG) {
            "show violation dialog."
        }

        // The trailing lambda is the dialog's action. The redirect URI is opened through
        // DeepLinkManager with the application context only when it is recognised as a deep link;
        // any other URI is ignored.
        DialogManager.instance.showViolationDialog(
            type, safeTitle, safeContent
        ) {
            if (DeepLinkManager.isDeepLink(redirectUri)) {
                DeepLinkManager.processDeepLink(
                    AppContextHolder.accessors.requireContext(),
                    redirectUri
                )
            }
        }
    }

    private companion object {
        const val TAG = "ViolationARProcessor"

        /**
         * Both constants are passed to DialogManager as the dialog type. DIALOG_TYPE_2 holds 3,
         * not 2.
         */
        const val DIALOG_TYPE_1 = 1

        const val DIALOG_TYPE_2 = 3
    }
}
