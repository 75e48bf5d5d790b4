/*
 * Base class for command handlers that the TCP layer drives through the BufferWriter, BufferSource
 * and TcpErrorListener callbacks. Each callback forwards to an overridable hook whose default does
 * nothing: write goes to onProcess, read to onMessage and onError to onFailure. Any exception a
 * hook throws is logged through CoreServerLogger rather than passed back to the caller.
 */
package app.network.tcp;

import com.ixtefen.tcpcore.exception.TCPError;
import com.dalveren.app.util.log.CoreServerLogger;

import net.melsatia.BufferSource;
import net.melsatia.BufferWriter;
import net.melsatia.RequestTracker;
import app.tcp.listener.TcpErrorListener;

import java.io.IOException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

abstract public class TcpCommandProcessor implements BufferWriter, BufferSource, TcpErrorListener {

    /**
     * Calls getLength before any subclass field initializer has run, so overrides must return a
     * value that needs no instance state.
     */
    public TcpCommandProcessor() {
        // The command tag is built here but not kept.
        String.format(Locale.ENGLISH, "CMD:%03d | ", getLength()).concat(getClass().getSimpleName());
    }

    @Override
    @Deprecated
    public void write(byte[] buffer, int size) {
        try {
            onProcess(buffer, size);
        } catch (Exception e) {
            CoreServerLogger.INSTANCE.e(e);
        }
    }

    @Override
    public void onError(
            @NotNull final String requestID, @NotNull final TCPError tcpError) {
        try {
            onFailure(requestID, tcpError);
        } catch (Exception e) {
            CoreServerLogger.INSTANCE.e(e);
        }
    }

    @Override
    public int getOffset() {
        return getLength();
    }

    @Override
    public void read(byte[] buffer, int size) {
        try {
            // Decodes the whole array with the platform default charset and passes the resulting
            // text on as a request id.
            final String requestID = new String(buffer);
            onMessage(requestID);
        } catch (Exception e) {
            CoreServerLogger.INSTANCE.e(e);
        }
    }

    public void acknowledgeRequest(final String requestID) {
        RequestTracker.getInstance().onResponse(requestID);
    }

    public void onFailure(@NotNull final String requestID, @NotNull final TCPError tcpError) {}

    public void onProcess(final byte[] data, final int size) throws IOException {}

    public void onMessage(final String requestID) {}
}
