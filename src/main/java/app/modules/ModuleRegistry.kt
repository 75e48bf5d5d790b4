/*
 * Builds the web request handlers for an activity from a fixed module list, skipping any module
 * whose name is already in existedModules. For each remaining module it creates a handler only to
 * check that its tag equals the module name, and then adds a second, freshly created handler to
 * the result.
 */
package app.modules

import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity
import web.handlers.AppInfoHandler
import web.handlers.AutoPvHandler
import web.handlers.BiEventHandler
import web.handlers.ConfigurePageHandler
import web.handlers.JumpHandler
import web.handlers.LogoutHandler
import web.handlers.NavigateHandler
import web.handlers.PerformanceEventHandler
import web.handlers.PopWebViewHandler
import web.handlers.ZenbedexBlackboxHandler
import web.handlers.WebNotifyHandler

/**
 * 代注册的模块列表，有新的针对Activity处理的Module需要进行注册
 */
class ModuleRegistry(
    activity: ToBWebActivity,
    private val existedModules: Set<String>
): ActivityProcessorBase(activity) {

    /**
     * The list order is the order of the returned handlers.
     */
    private val modules = listOf(
        JumpHandler(activity),
        NavigateHandler(activity),
        PopWebViewHandler(activity),
        ConfigurePageHandler(activity),
        WebNotifyHandler(activity),
        AppInfoHandler(activity),
        ZenbedexBlackboxHandler(activity),
        LogoutHandler(activity),
        BiEventHandler(activity),
        PerformanceEventHandler(activity),
        AutoPvHandler(activity)
    )

    override fun getHandlers(): List<WebRequest<*, *>> {
        val handlerList = arrayListOf<WebRequest<*, *>>()
        modules.forEach { module ->
            val isExisted = existedModules.contains(module.name)
            if (!isExisted) {
                val newModule = module.createHandler()
                // Compares with the first instance; the instance actually added comes from a
                // separate createHandler call.
                if (module.name != newModule.tag) {
                    // A single mismatch aborts the whole call, so no partial list is returned.
                    throw IllegalArgumentException("module name is not consistent $module")
                } else {
                    handlerList.add(module.createHandler())
                }
            }
        }
        return handlerList
    }
}
