package app.debug

import android.content.Context

object AppContextHolder {

    /**
     * getContext() throws UninitializedPropertyAccessException if called before init.
     */
    private lateinit var mContext: Context
    /**
     * Reads false until Accessors.setForeground is called.
     */
    private var foreground: Boolean = false

    fun init(context: Context) {
        this.mContext = context
    }

    @JvmStatic
    fun getContext(): Context = Accessors.requireContext()

    @JvmStatic
    fun isForeground(): Boolean = Accessors.isForeground()

    object Accessors {
        fun requireContext(): Context = AppContextHolder.mContext
        fun isForeground(): Boolean = AppContextHolder.foreground
        fun setForeground(value: Boolean) { AppContextHolder.foreground = value }
    }
}
