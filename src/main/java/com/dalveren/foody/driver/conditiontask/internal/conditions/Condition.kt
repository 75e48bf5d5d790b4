package com.dalveren.foody.driver.conditiontask.internal.conditions

import network5.NetworkCondition

/**
 *@Description 任务执行条件
 */
enum class Condition(internal val value: AbsWaitCondition) {

    /**
     * Each entry holds one condition instance shared by every task that waits on it.
     */
    NETWORK(NetworkCondition())
    //可在此添加其他条件，例如 电量 等
}
