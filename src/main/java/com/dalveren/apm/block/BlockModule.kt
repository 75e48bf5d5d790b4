/*
 * taskFactory gives each call a new BlockTaskFactory built on this module. blockObserver holds the
 * callbacks that tasks trigger with block details.
 */
package com.dalveren.apm.block

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.api.block.BlockApi
import com.dalveren.apm.base.api.block.IBlockCallBack
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.observer.CallbackObserver

@SpearImpl
class BlockModule : BlockApi, IApmModule {

    override fun taskFactory(): ITaskFactory {
        return BlockTaskFactory(this)
    }

    override val blockObserver = CallbackObserver<IBlockCallBack>()
}
