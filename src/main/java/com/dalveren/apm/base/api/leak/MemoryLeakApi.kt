/*
 * Service contract taking a string-to-file-list provider, a predicate on any object, a predicate
 * on a weak reference, and a settable callback observer.
 */
package com.dalveren.apm.base.api.leak

import com.dalveren.android.spear.SpearService
import com.dalveren.apm.base.api.observer.CallbackObserver
import java.lang.ref.WeakReference

@SpearService
interface MemoryLeakApi {
    fun setCustomFileProvider(function: (String) -> List<String>)

    fun setBeforeFilter(filter: ((clazz: Any) -> Boolean))

    fun setAfterFilter(filter: ((obj: WeakReference<Any>) -> Boolean))

    var leakMonitorObserver: CallbackObserver<IMemoryLeakCallBack>
}
