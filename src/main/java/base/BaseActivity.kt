/*
 * Base activity that routes context wrapping, resume preparation and permission results through
 * shared registries, and offers a toolbar setup for a light status bar. attachBaseContext wraps
 * the incoming context with the registered handler when one exists. onResume lets that same
 * handler prepare the activity. Permission results go to a central dispatcher after the
 * framework's own handling.
 */
package base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.permission4.PermissionResultDispatcher
import app.util.holder.ContextHandlerRegistry
import com.dalveren.android.foody.kit.ui.StatusBarHelper

open class BaseActivity : AppCompatActivity() {
    fun adaptImmersion(toolbar: Toolbar, title: String?) {
        StatusBarHelper.setStatusBarMode(this, StatusBarHelper.MODE.LIGHT)
        toolbar.title = title
        // The toolbar gets top padding only when the bar can be translucent. Otherwise its
        // existing padding is kept.
        if (StatusBarHelper.isTranslucentSupported()) {
            // Every other side is set to zero, so any left, right or bottom padding from the
            // layout is dropped.
            toolbar.setPadding(0, StatusBarHelper.getStatusBarHeight(), 0, 0)
        }
        setSupportActionBar(toolbar)
    }

    override fun attachBaseContext(newBase: Context?) {
        // The registry is read once, at attach time. If no handler is registered yet, this
        // activity keeps the unwrapped context.
        val contextHandler = ContextHandlerRegistry.handler
        if (contextHandler != null) {
            super.attachBaseContext(contextHandler.wrap(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the permissions and grant results are forwarded; the request code is not passed on.
        PermissionResultDispatcher.dispatchResult(permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, and does nothing when no handler is
        // registered.
        ContextHandlerRegistry.handler?.prepare(this)
    }
}
