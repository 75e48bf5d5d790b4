/*
 * Supplies a default order for any ICollector: within this object's scope, the extension always
 * returns NORMAL.
 */
package app.crash

import com.dalveren.apm.crash.monitor.collector.ICollector

/**
 * 收集器优先级默认扩展。
 *
 * 提供默认的优先级 [ICollector.Order.NORMAL]。
 */
object CollectorDefaults {
    val ICollector.order: ICollector.Order
        get() = ICollector.Order.NORMAL
}
