/*
 * Implements MemoryCeilingApi with only a newly constructed CallbackObserver per instance, which
 * callers may replace.
 */
package com.dalveren.apm.base.api.ceiling

import com.dalveren.android.spear.SpearNoop
import com.dalveren.apm.base.api.observer.CallbackObserver

@SpearNoop
class MemoryCeilingNoop : MemoryCeilingApi {
    override var lowMemoryObserver = CallbackObserver<IMemoryCeilingCallBack>()
}
