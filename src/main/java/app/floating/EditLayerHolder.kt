package app.floating

import android.app.Activity
import android.widget.FrameLayout

/**
 * The layer floating views are put in: the activity's content frame, above its page.
 */
object EditLayerHolder {
    fun getLayout(activity: Activity): FrameLayout? =
        activity.findViewById(android.R.id.content) as? FrameLayout
}
