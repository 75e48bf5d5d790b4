/*
 * Tags each strategy with the event that should start its cleanup; every preset uses FETCH.
 */
package com.dalveren.apm.filecache.service.clean

enum class TriggerType {
    /**
     * 观察者模式（即文件修改）触发清除
     */
    OBSERVE,
    /**
     * 查询取数时触发清除
     */
    FETCH
}
