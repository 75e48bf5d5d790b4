/*
 * Shows a full-screen browser for chat media passed in the intent. The "media" list and "curIndex"
 * extras go to an ImageBrowserView, which becomes the content view. Back press returns that view's
 * result intent, and onDestroy asks it to stop any video. Every lifecycle callback except
 * onDestroy is wrapped in ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.sz.library.livechat.view.fullscreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import media.BrowserMedia as MediaItem

/**
 * 浏览聊天图片消息
 */
class ImageBrowserActivity : FragmentActivity() {

    private var browserView: ImageBrowserView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // Must run before setContentView adds any content, so it stays ahead of the view setup
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // If the extras or the key are missing, the index falls back to 0.
        val curIndex = intent.extras?.getInt("curIndex") ?: 0
        val medias: ArrayList<MediaItem>? = intent.extras?.getParcelableArrayList("media")
        // finish() does not return from onCreate, so the code below still runs. An empty but
        // non-null list still builds and shows a view.
        if (medias == null || medias.isEmpty()) {
            Log.i("ImageBrowserActivity", "medias is null")
            finish()
        }
        browserView = medias?.let { ImageBrowserView(this, curIndex, it) }
        // Adding a null content view would throw; the activity is already finishing in that case
        browserView?.let { setContentView(it) }
        ActivityLifecycleManager.createEnd(this)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // The argument is ignored: every orientation request becomes SCREEN_ORIENTATION_USER.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
    }

    override fun onBackPressed() {
        // If no view was built, the result carries a null intent.
        setResult(Activity.RESULT_OK, browserView?.buildResultIntent())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        browserView?.releaseVideo()
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
