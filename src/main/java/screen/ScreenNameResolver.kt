/*
 * Resolves a name for an activity. React-hosted activities report their screen name; any other
 * activity reports its class's simple name. Both fall back to an empty string when null.
 */
package screen

import android.app.Activity
import com.dalveren.react.activity.BaseRealReactActivity

object ScreenNameResolver {

    fun Activity.getActivityName(): String {

        if (this is BaseRealReactActivity) {
            return this.getScreenName() ?: ""
        }
        return this::class.simpleName ?: ""

    }

}
