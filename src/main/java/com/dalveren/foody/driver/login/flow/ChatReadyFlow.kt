/*
 * Sends the chat-ready signal through ChatSDK and keeps the response for ApiResult callers.
 * Callers invoke await, which runs fireImpl and stores its response in result. After that, value,
 * isLoading and isSuccess read the stored response. fireImpl returns a locally built response when
 * there is no network or core server connection. Otherwise it reads or seeds the stored last-push
 * timestamp and passes it to sendChatReady.
 */
package com.dalveren.foody.driver.login.flow

import androidx.annotation.AnyThread
import com.ixtefen.tcpcore.exception.TCPError
import com.dalveren.app.network.CoreServer
import com.dalveren.app.store.UISettingStore
import com.dalveren.foody.driver.im.ChatSDK
import com.dalveren.protocol.action.ResponseCommon
import app.debug.AppContextHolder
import app.log3.LogManager
import app.login.model.ApiResult
import app.net.NetworkUtils2
import app.ntp.NtpTimeProvider

class ChatReadyFlow : ApiResult<ResponseCommon> {

  override fun isLoading(): Boolean {
    // Only the TIMEOUT error code counts as loading. The no-network branch reports loading, while
    // the core-server branch (UNKNOWN) reports neither loading nor success.
    return result.errcode != null && TCPError.TIMEOUT.ordinal == result.errcode
  }

  override fun isSuccess(): Boolean =
    result.errcode != null && TCPError.NONE.ordinal == result.errcode

  suspend fun fireImpl(): ResponseCommon {
    val context = AppContextHolder.requireContext()
    // Network is checked before the core server. Either failure returns a locally built response,
    // and nothing is sent.
    if (!NetworkUtils2.isConnected(context)) {
      LogManager.logFatal(TAG) {
        "fireImpl() >>> network not available"
      }
      return ResponseCommon.Builder().requestid(null).errcode(TCPError.TIMEOUT.ordinal)
          .msg_opt(0).build()
    }
    if (!CoreServer.isConnected()) {
      LogManager.logFatal(TAG) {
        "fire() >>> core server not connected"
      }
      return ResponseCommon.Builder().requestid(null).errcode(TCPError.UNKNOWN.ordinal)
          .msg_opt(0).build()
    }
    // Falls back to the current time in seconds when no timestamp has been stored yet
    val lastTs: Int = if (UISettingStore.lastNotiPushRcvdTs <= 0) {
      // NTP milliseconds are truncated to whole seconds, so 1234567 ms becomes 1234. The value is
      // saved so later calls take the else branch.
      val curTs = (NtpTimeProvider.getNtpTime() / 1000).toInt()
      UISettingStore.lastNotiPushRcvdTs = curTs
      LogManager.logDebug(TAG) {
        "fireImpl() >>> init lastNotiPushRcvdTs by utc[$curTs]"
      }
      curTs
    } else {
      LogManager.logDebug(TAG) {
        "fireImpl() >>> lastNotiPushRcvdTs [${UISettingStore.lastNotiPushRcvdTs}]"
      }
      UISettingStore.lastNotiPushRcvdTs
    }
    return ChatSDK.sendChatReady(lastTs)
  }

  /**
   * Only fire assigns this. Reading value, isLoading or isSuccess before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var result: ResponseCommon

  override fun getValue(): ResponseCommon = result

  @AnyThread
  override suspend fun await(): ApiResult<ResponseCommon> {
    result = fireImpl()
    return this
  }

  /**
   * Returns false for every class, so this flow never conflicts with another ApiResult.
   */
  override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
    return false
  }

  companion object {
    private const val TAG = "ChatReadyFlow"
  }
}
