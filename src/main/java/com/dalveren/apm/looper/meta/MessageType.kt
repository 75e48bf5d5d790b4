/*
 * Wraps an Int code so message kinds get a distinct type.
 */
package com.dalveren.apm.looper.meta

@JvmInline
value class MessageType(val type: Int)
