/*
 * Service interface exposing a settable CallbackObserver typed to IMemoryCeilingCallBack, which
 * callers may read or replace.
 */
package com.dalveren.apm.base.api.ceiling

import com.dalveren.android.spear.SpearService
import com.dalveren.apm.base.api.observer.CallbackObserver

@SpearService
interface MemoryCeilingApi {
    var lowMemoryObserver: CallbackObserver<IMemoryCeilingCallBack>
}
