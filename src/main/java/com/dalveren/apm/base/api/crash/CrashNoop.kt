/*
 * Default CrashApi holding a CallbackObserver built with no arguments, which callers may reassign.
 */
package com.dalveren.apm.base.api.crash

import com.dalveren.android.spear.SpearNoop
import com.dalveren.apm.base.api.observer.CallbackObserver

@SpearNoop
class CrashNoop : CrashApi {

    override var crashObserver: CallbackObserver<ICrashCallBack> = CallbackObserver<ICrashCallBack>()
}
