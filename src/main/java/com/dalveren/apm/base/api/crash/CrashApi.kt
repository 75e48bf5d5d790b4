/*
 * Declares a service whose only member is a settable observer of ICrashCallBack listeners.
 */
package com.dalveren.apm.base.api.crash

import com.dalveren.android.spear.SpearService
import com.dalveren.apm.base.api.observer.CallbackObserver

@SpearService
interface CrashApi {

    /**
     * 事件回调监听
     */
    var crashObserver: CallbackObserver<ICrashCallBack>
}
