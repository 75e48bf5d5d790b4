package app.modules

import bridge.typed.HandlerRegistry
import com.dalveren.tob.acc.ToBWebActivity

/**
 * 纯功能型模块基类，用于添加纯功能型模块用来实现系列方法
 */
abstract class ActivityProcessorBase(
    protected val activity: ToBWebActivity
): HandlerRegistry()
