/*
 * Application base that, once its base context is attached, records the app context and starts
 * foreground and navigation-bar monitoring. On Android P and above it also gives each non-main
 * process its own WebView data directory suffix. Subclasses add further setup in initAfterAttach,
 * which runs last.
 */
package base

import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.debug.ProcessUtil2
import com.dalveren.android.base.common.NavBarUtils

/**
 * BaseApplication，初始化上下文与生命周期监听
 */
abstract class BaseApplication : MultiDexApplication() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // A null base context skips all setup, including initAfterAttach.
        base ?: return

        // init context
        AppContextHolder.isForeground = false
        AppContextHolder.init(this)
        // lifecycle
        ForegroundMonitor.register(this)
        // navBar
        NavBarUtils.register(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 非主进程使用独立的 WebView 数据目录后缀
            if (!ProcessUtil2.isMainProcess(base)) {
                val processName = ProcessUtil2.getShortProcessName(base)
                // From Android P, processes of one app may not share a WebView data directory.
                // Each non-main process therefore takes a suffix: its short name, or its PID when
                // the name is null.
                WebView.setDataDirectorySuffix(
                    processName ?: Process.myPid().toString()
                )
            }
        }

        initAfterAttach(base)
    }

    /**
     * Empty by default; it runs after all base setup above.
     */
    open fun initAfterAttach(base: Context?) {
        // can be overridden by subclasses
    }
}
