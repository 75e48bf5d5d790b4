package navigation

import android.app.Activity
import anim.ActivityTransition

/**
 * A screen-change transition that also runs its own hooks: onEnter when a screen opens with it,
 * onExit when it closes.
 */
abstract class NavigationAnimator : ActivityTransition() {

    abstract fun onEnter(activity: Activity)

    abstract fun onExit(activity: Activity)

    override fun applyOpenAnim(activity: Activity) {
        super.applyOpenAnim(activity)
        onEnter(activity)
    }

    override fun applyCloseAnim(activity: Activity) {
        super.applyCloseAnim(activity)
        onExit(activity)
    }
}
