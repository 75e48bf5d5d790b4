/*
 * Factory contract that builds a HandlerRegistry bound to a given ToBWebActivity.
 */
package app.modules

import bridge.typed.HandlerRegistry
import com.dalveren.tob.acc.ToBWebActivity

/**
 * 模块创建工厂
 */
interface ModuleFactory {

    fun create(activity: ToBWebActivity): HandlerRegistry

}
