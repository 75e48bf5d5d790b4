/*
 * Holds one process-wide Context and a foreground flag, and exposes them through Java-style static
 * methods, Kotlin properties and the nested Accessors object, which all read the same two private
 * fields. init must run before any context read, because mContext is lateinit and reading it
 * earlier throws UninitializedPropertyAccessException.
 */
package app.debug

import android.content.Context
import android.content.pm.ApplicationInfo

object AppContextHolder {

    private lateinit var mContext: Context
    private var foreground: Boolean = false

    @JvmField
    val accessors = Accessors

    /** The same state as Accessors.isForeground/setForeground, as a property. */
    var isForeground: Boolean
        /**
         * The JVM names keep this property's accessors from clashing with the isForeground()
         * method below.
         */
        @JvmName("foregroundState") get() = Accessors.isForeground()
        @JvmName("foregroundState") set(value) = Accessors.setForeground(value)

    val context: Context
        @JvmName("contextValue") get() = getContext()

    val appContext: Context
        @JvmName("appContextValue") get() = getContext()

    fun init(context: Context) {
        this.mContext = context
    }

    @JvmStatic
    fun getContext(): Context = Accessors.requireContext()

    @JvmStatic
    fun getAppContext(): Context = getContext()

    @JvmStatic
    fun requireContext(): Context = Accessors.requireContext()

    @JvmStatic
    fun isForeground(): Boolean = Accessors.isForeground()

    @JvmStatic
    fun isDebug(): Boolean = Accessors.isDebug()

    /** A party that holds on to the app context; registerListener keeps it for the process's life. */
    interface AppContextListener

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<AppContextListener>()

    @JvmStatic
    fun registerListener(listener: AppContextListener) {
        // Registering an equal listener again is ignored.
        listeners.addIfAbsent(listener)
    }

    object Accessors {
        /**
         * Every context getter in the holder ends here, so a missing init call shows up at this
         * read.
         */
        fun requireContext(): Context = AppContextHolder.mContext
        fun isForeground(): Boolean = AppContextHolder.foreground
        fun setForeground(value: Boolean) { AppContextHolder.foreground = value }
        /** True when the app is built debuggable. */
        fun isDebug(): Boolean =
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }
}
