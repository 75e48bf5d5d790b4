/*
 * Five task states; the overdue monitor treats CANCELED, FAILED and SUCCEED as final.
 */
package com.dalveren.foody.driver.conditiontask.internal.tasks.enums

enum class TaskStatus {
    WAITING,
    PROCESSING,
    SUCCEED,
    FAILED,
    CANCELED;
}
