package app.delivery.core.util

/** Runs a block of code as a [Runnable], for an executor. */
class BlockRunnable(private val block: () -> Unit) : Runnable {
    override fun run() = block()
}
