/*
 * Lets an order confirmation dialog show only when no dialog of strictly higher priority is up,
 * and hides the known order dialogs first. Dialogs are found by fixed names through a lazily
 * loaded pop manager; when that service is null, nothing counts as showing and nothing is hidden.
 */
package com.dalveren.foody.driver.order

import com.dalveren.android.popmanager.IPopManager
import app.log3.LogManager
import app.services.SpearServiceLoader

object OrderConfirmDialogManager {

    private const val TAG = "OrderConfirmDialogManager"

    private val popManager by lazy { SpearServiceLoader.getService(IPopManager::class.java) }

    fun canShowOrderDialog(orderId: String, priority: ConfirmDialogPriority): Boolean {
        if (orderId.isBlank()) {
            LogManager.logFatal(TAG) { "check failed because orderId is blank." }
            // A blank id is logged but still allowed through.
            return true
        }

        // Enum comparison follows declaration order, so only later-declared constants count as
        // higher.
        val higherPriorities = ConfirmDialogPriority.values().filter { it > priority }
        val isShowingHigherPriorityDialog = higherPriorities.any { isShowingDialog(getOrderDialogName(it)) }
        if (isShowingHigherPriorityDialog) {
            LogManager.logFatal(TAG) { "can't show this order dialog because there has a higher priority order dialog. priority = $priority." }
            return false
        }
        LogManager.logWarning(TAG) { "can show this order dialog because there is no higher priority order dialog. priority = $priority." }
        return true
    }

    fun tryShowOrderDialog(
        orderId: String,
        priority: ConfirmDialogPriority,
        showAction: () -> Unit
    ) {
        if (canShowOrderDialog(orderId, priority)) {
            // Both named dialogs are hidden, including one of equal or lower priority, before
            // showAction runs.
            dismissOrderDialogs(orderId)
            showAction()
        }
    }

    private fun isShowingDialog(dialogName: String): Boolean =
        popManager?.isPopExist(dialogName) == true

    private fun dismissOrderDialogs(orderId: String) {
        getOrderDialogNames().forEach { dialogName ->
            popManager?.hidePop(dialogName, orderId)
        }
    }

    private fun getOrderDialogNames(): List<String> {
        return listOf(
            "CancelOrderDialog",
            "EditOrderDialog",
        )
    }

    private fun getOrderDialogName(priority: ConfirmDialogPriority): String {
        // Names here must match getOrderDialogNames, or a dialog could be checked but never
        // hidden.
        return when (priority) {
            ConfirmDialogPriority.HIGH -> "CancelOrderDialog"
            ConfirmDialogPriority.LOW -> "EditOrderDialog"
        }
    }
}
