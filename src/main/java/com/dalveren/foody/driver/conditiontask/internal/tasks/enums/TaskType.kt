package com.dalveren.foody.driver.conditiontask.internal.tasks.enums

/**
 *定义任务的类型:
 *  1.持久任务
 *  2.运行时任务
 */
enum class TaskType {
    PERSIST,
    RUNTIME
}
