package com.dalveren.apm.base.api.block

import com.dalveren.android.spear.SpearService
import com.dalveren.apm.base.api.observer.CallbackObserver

/**
 * Declares the block service, which exposes a CallbackObserver typed for IBlockCallBack listeners.
 */
@SpearService
interface BlockApi {
    val blockObserver: CallbackObserver<IBlockCallBack>
}
