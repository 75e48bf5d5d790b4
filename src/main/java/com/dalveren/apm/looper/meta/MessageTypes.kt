/*
 * Names four MessageType codes, 0 to 3; CONTINUES is MessageExecutionInfo's default.
 */
package com.dalveren.apm.looper.meta

object MessageTypes {
    val AGGREGATION = MessageType(0)
    val FAT = MessageType(1)
    val SYSTEM = MessageType(2)
    val CONTINUES = MessageType(3)
}
