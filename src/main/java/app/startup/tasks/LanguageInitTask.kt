/*
 * Installs a ContextHandlerRegistry handler that applies the app's chosen locale. prepare
 * refreshes the locale on the application context, not on the baseContext it receives. wrap
 * returns a locale-specific context.
 */
package app.startup.tasks

import android.content.Context
import android.os.Build
import app.debug.AppContextHolder
import app.init3.RunnableTaskBase
import app.util.holder.ContextHandlerRegistry
import com.dalveren.foody.driver.setting.LanguageManager

class LanguageInitTask : RunnableTaskBase("LanguageInitTask") {

    companion object {
        @JvmField
        val instance = LanguageInitTask()
    }

    override fun run() {
        ContextHandlerRegistry.handler = LanguageContextWrapper()
    }

    class LanguageContextWrapper : ContextHandlerRegistry.Handler2 {
        override fun prepare(baseContext: Context) {
            LanguageManager.refreshLocale(AppContextHolder.requireContext())
        }

        override fun wrap(baseContext: Context?): Context? {
            // A locale context is created only for a non-null context on API 24 (N) or newer; in
            // every other case the input, null included, is returned unchanged.
            return if (baseContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LanguageManager.createLocaleContext(baseContext)
            } else {
                baseContext
            }
        }
    }
}
