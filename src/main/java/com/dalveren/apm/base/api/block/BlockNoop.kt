package com.dalveren.apm.base.api.block

import com.dalveren.android.spear.SpearNoop
import com.dalveren.apm.base.api.observer.CallbackObserver

/**
 * Creates its CallbackObserver at construction, so blockObserver is never null on this no-op
 * implementation.
 */
@SpearNoop
class BlockNoop : BlockApi {
    override val blockObserver = CallbackObserver<IBlockCallBack>()
}
