/*
 * Enumerates three request kinds a task can use: GET, POST and WS.
 */
package com.dalveren.foody.driver.conditiontask.internal.tasks.enums

enum class RequestType {
    GET, POST, WS
}
