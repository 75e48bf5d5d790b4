/*
 * Optional suspending hooks with empty bodies, so implementers override only the ones they need.
 */
package com.dalveren.apm.base.api.module

interface ITaskLifeCycle {

    /**
     * run起始
     */
    suspend fun beforeRun() {

    }

    /**
     * run结束
     */
    suspend fun beforeFinish() {

    }
}
