/*
 * Unchecked exception that carries only a message.
 */
package com.dalveren.foody.driver.conditiontask.internal.tasks

class TaskNotFoundException(msg: String) : RuntimeException(msg)
