package app.parse;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

/**
 * Told once when a traceroute or MTR run ends, with the hops gathered so far; the list may be
 * null or partial when the run failed.
 */
public interface TraceListener {
    void onTraceFinish(boolean isSuccess, @Nullable CopyOnWriteArrayList<BaseTraceContainer> traceContainers);
}
