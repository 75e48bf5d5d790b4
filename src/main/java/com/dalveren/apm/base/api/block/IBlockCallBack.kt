package com.dalveren.apm.base.api.block

/**
 * Listener that receives a block's time and a stack string, which may be null.
 */
interface IBlockCallBack {
    fun onBlock(blockTime: Long, stack: String?)
}
