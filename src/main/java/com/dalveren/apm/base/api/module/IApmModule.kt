/*
 * Each module supplies a task factory, and install is optional.
 */
package com.dalveren.apm.base.api.module

/**
 * apm各子模块实现的接口
 */
interface IApmModule {

    fun taskFactory(): ITaskFactory

    /**
     * 非必须实现
     */
    fun install(){

    }

}
