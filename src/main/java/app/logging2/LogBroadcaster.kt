package app.logging2

import android.content.Intent
import app.debug.AppContextHolder
import com.dalveren.android.log.service.data.LogCollectMsg

internal object LogBroadcaster {
    /**
     * Only receivers holding broadcastPermission get this. The action and extra keys must match
     * the filter in LoggerInitTask.
     */
    fun sendLogCollectMsg(logCollectMsg: LogCollectMsg) {
        val intent = Intent("log_collect_action").apply {
            putExtra("log_collect_key", logCollectMsg)
        }
        AppContextHolder.requireContext().sendBroadcast(intent, BroadcastPermission.broadcastPermission)
    }

    fun sendUploadUrlUpdate(url: String) {
        val intent = Intent("log_update_upload_url_action").apply {
            putExtra("log_update_url", url)
        }
        AppContextHolder.requireContext().sendBroadcast(intent, BroadcastPermission.broadcastPermission)
    }
}
