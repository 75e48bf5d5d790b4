/*
 * Callback hooks whose methods all default to empty bodies, so an implementer overrides only the
 * stages it needs to observe.
 */
package com.dalveren.apm.base.api.leak

import java.lang.ref.WeakReference

interface IMemoryLeakCallBack {

    fun onPrepareDump(objInfo: String) {}
    fun onFinishDump(isSuccess: Boolean, objInfo: String, zipPath: String) {}
    fun onHprofDumped(objInfo: String) {}

    fun onInspecting(currentWaitSecond: Int, objInfo: String) {}
    fun onAfterInspect(leakObject: WeakReference<Any>?, isLeaked: Boolean) {}
}
