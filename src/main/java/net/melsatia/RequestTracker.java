package net.melsatia;

import android.util.SparseArray;

import app.tcp.listener.TcpErrorListener;
import com.ixtefen.tcpcore.exception.TCPError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the processors by command id and the requests sent and not yet answered, so that a dropped
 * connection fails each pending request at its command's processor.
 */
public class RequestTracker {

    private static final RequestTracker INSTANCE = new RequestTracker();

    private final SparseArray<BufferWriter> writers = new SparseArray<>();
    private final SparseArray<BufferSource> sources = new SparseArray<>();
    private final Map<String, Integer> pending = new ConcurrentHashMap<>();

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void register(BufferWriter writer) {
        writers.put(writer.getLength(), writer);
    }

    public synchronized void bind(BufferSource source) {
        sources.put(source.getOffset(), source);
    }

    public void track(String requestId, int command) {
        pending.put(requestId, command);
    }

    public void onResponse(String requestId) {
        pending.remove(requestId);
    }

    /** Fails and forgets every pending request. */
    public synchronized void failAll(TCPError error) {
        for (String requestId : pending.keySet()) {
            Integer command = pending.remove(requestId);
            BufferWriter writer = command == null ? null : writers.get(command);
            if (writer instanceof TcpErrorListener) {
                ((TcpErrorListener) writer).onError(requestId, error);
            }
        }
    }
}
