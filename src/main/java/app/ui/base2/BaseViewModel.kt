/*
 * Runs a subclass's onCreate the first time ensureInitialized is called. Later calls skip it and
 * return the same instance, cast to the caller's type.
 */
package app.ui.base2

import androidx.lifecycle.ViewModel

/**
 * 统一使用 onCreate 执行初始化，只执行一次。
 */
abstract class BaseViewModel : ViewModel() {

    private var initialized: Boolean = false

    fun <T : BaseViewModel> ensureInitialized(): T {
        if (initialized) return this as T
        initialized = true
        onCreate()
        return this as T
    }

    /**
     * 在 ensureInitialized 方法中调用
     */
    abstract fun onCreate()
}
