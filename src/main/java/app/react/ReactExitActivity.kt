package app.react

import android.content.Intent
import com.dalveren.android.react.impl.activity.BusinessReactActivity

/**
 * Restarts itself whenever a new intent arrives, so each intent gets a fresh instance.
 */
open class ReactExitActivity : BusinessReactActivity() {
    private val tag = javaClass.simpleName

    private var notShowExitAnim = false

    // Removes the task and launch-mode flags before the intent is started again
    private fun clearFlags(intent: Intent?): Intent? {
        intent?.apply {
            flags = flags and Intent.FLAG_ACTIVITY_CLEAR_TOP.inv()
            flags = flags and Intent.FLAG_ACTIVITY_CLEAR_TASK.inv()
            flags = flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
            flags = flags and Intent.FLAG_ACTIVITY_SINGLE_TOP.inv()
            flags = flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT.inv()
        }
        return intent
    }

    // Relaunches with the new intent and closes this instance without an exit animation
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Launch flags are stripped so this relaunch is not handled by the clear-top, single-top
        // or reorder rules again.
        startActivity(clearFlags(intent))
        notShowExitAnim = true
        finish()
    }

    override fun onPause() {
        // Set only by onNewIntent; zero resources suppress the close transition.
        if (notShowExitAnim) {
            overridePendingTransition(0, 0)
        }
        super.onPause()
    }
}
