package com.dalveren.shopeetracker.manager

import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * The tracking session of this process: one session id for the process's life, and a sequence
 * number that each event built takes in turn (1, 2, 3, ...).
 */
object SessionManager {
    private val sequence = AtomicLong()

    val sessionId: String = UUID.randomUUID().toString()

    val sequenceId: Long
        get() = sequence.incrementAndGet()
}
