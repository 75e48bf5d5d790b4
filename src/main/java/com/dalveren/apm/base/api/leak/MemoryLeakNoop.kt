/*
 * Do-nothing MemoryLeakApi marked SpearNoop: all three setters ignore their arguments, and the
 * observer holds a new CallbackObserver that callers may read or reassign.
 */
package com.dalveren.apm.base.api.leak

import com.dalveren.android.spear.SpearNoop
import com.dalveren.apm.base.api.observer.CallbackObserver
import java.lang.ref.WeakReference

@SpearNoop
class MemoryLeakNoop : MemoryLeakApi {
    override fun setCustomFileProvider(function: (String) -> List<String>) {
    }

    override fun setBeforeFilter(filter: ((clazz: Any) -> Boolean)) {
    }

    override fun setAfterFilter(filter: ((obj: WeakReference<Any>) -> Boolean)) {
    }

    override var leakMonitorObserver: CallbackObserver<IMemoryLeakCallBack> = CallbackObserver()
}
