package app.navigation3

import android.app.Activity
import app.navigation2.NavTarget

/**
 * The result comes back through onSuccess, or through onFailure with an Int code; navigate also
 * returns a NavigationBlocker.
 */
interface PageNavigator {
    /**
     * @param activity activity
     * @param path target path
     * @param onSuccess  Activity
     * @param onFailure  Activity, Int
     * @return NavigationBlocker
     */
    fun navigate(
        activity: Activity,
        path: NavTarget,
        onSuccess: (Activity) -> Unit,
        onFailure: (Activity, Int) -> Unit
    ): NavigationBlocker
}
