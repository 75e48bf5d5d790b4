/*
 * Base for providers that build a ModuleProvider exposing a ContextModule. The module is bound to
 * a given Context and to the WorkerCallback passed in at construction. Subclasses may override
 * createSources.
 */
package app.provider3

import android.content.Context
import app.contextbridge.ContextModule
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider

/**
 * 提供者基类。
 *
 * 为上下文模块注入依赖回调。
 *
 * @param dependency 工作线程回调
 */
abstract class BaseProvider(
    val dependency: WorkerCallback
) {

    /**
     * 为给定上下文构建 [ModuleProvider]。
     *
     * @param context 当前上下文；为 null 时返回空模块列表
     */
    open fun createSources(context: Context?): ModuleProvider {
        return object : ModuleProvider() {
            override fun getModules(): List<BridgeModule<*, *>> {
                // The captured context is checked each time getModules runs. Null gives an empty
                // list; a non-null context gives a new ContextModule on every call.
                return if (context == null) {
                    listOf()
                } else {
                    listOf(ContextModule(context, dependency))
                }
            }
        }
    }
}
