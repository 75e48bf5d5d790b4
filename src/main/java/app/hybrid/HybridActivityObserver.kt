/*
 * Lifecycle observer that is also handed its HybridActivity through attachActivity.
 */
package app.hybrid

import androidx.lifecycle.LifecycleObserver
import com.dalveren.android.hybrid.HybridActivity

interface HybridActivityObserver : LifecycleObserver {
    fun attachActivity(activity: HybridActivity)
}
