/*
 * Sends a check-out request, toasts when it failed as a debounce, and calls onDone whatever the
 * result.
 */
package com.dalveren.foody.driver.user

import androidx.lifecycle.viewModelScope
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import vn.foody.delivery.R
import com.dalveren.foody.driver.widgets.ToastUtil
import kotlinx.coroutines.launch
import user.isDebounceException

suspend fun UserViewModel.checkOutAndNotify(onDone: () -> Unit) {
    val result = UserManager.updateCheckInStatus(false)
    if (result.isDebounceException()) {
        // The toast is launched rather than awaited, so onDone can run before it appears.
        viewModelScope.launch(HandlerDispatchers.main) {
            ToastUtil.showTextResToast(
                AppContextHolder.requireContext(), R.string.chat_quickly_reply_item_3, 0
            )
        }
    }
    onDone()
}
