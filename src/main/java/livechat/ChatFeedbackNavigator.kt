/*
 * Opens TransparentActivity with the event string as its "url" extra. On ready, it starts the
 * popup closer's count and finishes the hosting activity.
 */
package livechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import app.provider4.EventListener2
import app.resources.LiveChatAnalytics
import com.dalveren.sz.library.livechat.bridgeprovider.livechatfeedbackshow.TransparentActivity

class ChatFeedbackNavigator(val context: Context) : EventListener2 {
    override fun onEvent(params: String) {
        val intent = Intent()
        intent.setClass(context, TransparentActivity::class.java)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity can throw.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Log.d("LiveChat", "url $params")
        intent.putExtra("url", params)
        context.startActivity(intent)
    }

    override fun onReady() {
        // Only an Activity context can be finished, so for other contexts onReady does nothing.
        if (context is Activity) {
            LiveChatAnalytics.popupCloser.onStartCloseCount()
            context.finish()
        }
    }
}
