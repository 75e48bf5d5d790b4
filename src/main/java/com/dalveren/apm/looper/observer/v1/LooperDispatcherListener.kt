/*
 * Forwards dispatch start and end notifications from a
 * LooperPrinterObserver.LooperDispatchListener to a LooperRecorder. The end text is passed through
 * unchanged, and the listener always reports itself valid.
 */
package com.dalveren.apm.looper.observer.v1

import com.dalveren.apm.looper.recorders.LooperRecorder

class LooperDispatcherListener(
    val mTargetRecorder: LooperRecorder
): LooperPrinterObserver.LooperDispatchListener() {

    override fun onDispatchEnd(x: String?) {
        // The base handler runs before the recorder, on both start and end.
        super.onDispatchEnd(x)
        mTargetRecorder.messageDispatchEnd(x)
    }

    override fun onDispatchStart(x: String?) {
        super.onDispatchStart(x)
        mTargetRecorder.messageDispatchStaring()
    }

    override fun isValid(): Boolean {
        return true
    }
}
