/*
 * Wraps environment, root and process checks behind one object, each reading the shared
 * application context.
 */
package app.runtime

import app.debug.AppContextHolder
import app.security.environment.checkEnvironment
import app.security.root.RootDetector
import com.dalveren.android.safemode.ProcessKiller
import com.dalveren.app.util.RootUtil
import com.dalveren.foody.driver.login.AdvertisingIdHelper

object DeviceSafety {
    /**
     * Built on first access to DeviceSafety, so the application context must already be available
     * then.
     */
    private val monitor = RootDetector(AppContextHolder.accessors.requireContext())

    fun isSafeEnvironment(): Boolean = checkEnvironment(AppContextHolder.accessors.requireContext())

    /**
     * Reports compromised if either root check says so; the RootDetector check runs only when
     * RootUtil returns false.
     */
    fun isCompromised(): Boolean = RootUtil.isRooted() || monitor.isRooted()

    fun killProcess() = ProcessKiller.killProcess()

    fun getAdvertisingId(): String = AdvertisingIdHelper.getAdvertisingId(AppContextHolder.accessors.requireContext())
}
