/*
 * Routes TCP command ids to processors. Each registered processor is handed to RequestTracker and
 * stored under its length value. ProtoParser processors are also stored in a second map. Codecs
 * added through addProcessor all go into one DefaultProcessor, which itself is registered at init.
 */
package app.network8

import android.util.SparseArray
import app.network.tcp.TcpCommandProcessor
import app.proto.ProtoParser
import app.proto.codec.ProtoMessageCodec
import app.tcp.listener.TcpErrorListener
import com.squareup.wire.Message
import net.melsatia.RequestTracker

object ProcessorRegistry {
    /**
     * Holds only ProtoParser processors and is read by getProcessor.
     */
    private val typedProcessors = SparseArray<ProtoParser<*>>()
    /**
     * Holds every registered processor by key. A later processor with the same key replaces the
     * earlier one.
     */
    private val handlersById = SparseArray<TcpErrorListener>()
    private val defaultProcessor = DefaultProcessor()

    /**
     * init runs after the field initialisers, so both maps exist when the default processor is
     * registered.
     */
    init {
        registerProcessor(defaultProcessor)
    }

    fun addProcessor(processor: ProtoMessageCodec<*>) {
        defaultProcessor.register(processor)
    }

    fun registerProcessor(processor: TcpCommandProcessor) {
        RequestTracker.getInstance().register(processor)
        RequestTracker.getInstance().bind(processor)
        handlersById.put(processor.length, processor)
        if (processor is ProtoParser<*>) {
            typedProcessors.put(processor.length, processor)
        }
    }

    fun registerAll(processors: List<TcpCommandProcessor>) {
        processors.forEach { registerProcessor(it) }
    }

    /**
     * Both lookups return null for an id that was never registered.
     */
    fun getHandler(command: Int) = handlersById.get(command)

    fun getProcessor(command: Int) = typedProcessors.get(command)
}
