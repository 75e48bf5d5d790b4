/*
 * Routes transport channel events to pending request tasks and connection listeners. Tasks are
 * kept by request id in a concurrent map, and every callback moves onto the executor before it
 * uses that map or the listeners. A message whose id is pending completes that task; any other
 * message goes through the push interceptors. Disconnects and connect failures send an error to
 * the listeners and to each pending task, then hand it to the reconnect policy.
 */
package app.net.model;

import com.ixtefen.tcpcore.exception.TCPError;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

import app.net2.PushInterceptor;
import app.net2.TcpConnectionListener;
import app.net2.TcpResponse;
import transport.ChannelListener;
import transport.TcpMessage;

public class TcpRequestManager implements ChannelListener {

	public final ScheduledExecutorService executor;
	public ReconnectPolicy reconnect;
	public List<PushInterceptor> pushInterceptors;
	public List<TcpConnectionListener> listeners;
	/**
	 * Keyed by request id. Tasks add themselves after their request interceptors run and remove
	 * themselves when they complete.
	 */
	public ConcurrentHashMap<String, TcpRequestTask> requests = new ConcurrentHashMap<>();

	public TcpRequestManager(
			ScheduledExecutorService executor,
			List<PushInterceptor> pushInterceptors,
			List<TcpConnectionListener> listeners,
			ReconnectPolicy reconnect) {
		this.reconnect = reconnect;
		this.executor = executor;
		this.pushInterceptors = pushInterceptors;
		this.listeners = listeners;
	}

	@Override
	public void onPush(final TcpMessage response) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String requestId = response.getRequestId();
				// A pushed message with a pending id is the reply to that request. Any other
				// message goes down the push interceptor chain, and each interceptor receives the
				// context the previous one returned.
				if (requests.containsKey(requestId)) {
					requests.get(requestId).onResponse(response);
				}
				else {
					// create response object
					TcpResponse tcpResponse = new TcpResponse(response);
					PushContext context = new PushContext(tcpResponse);
					// pushInterceptors is iterated without a null check, so it must not be null
					// here.
					for (PushInterceptor interceptor : pushInterceptors) {
						context = interceptor.interceptPush(context);
					}
				}
			}
		});
	}

	@Override
	public void onDisconnected(String msg) {
		// A dropped connection is reported as CONNECTION_DROPPED and asks the reconnect policy to
		// act.
		notifyError(TCPError.CONNECTION_DROPPED, true);
	}

	@Override
	public void onSendFailed(final TcpMessage msg) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String requestId = msg.getRequestId();
				if (requests.containsKey(requestId)) {
					requests.get(requestId).onError(TCPError.SENDING_FAILED);
				}
			}
		});
	}

	@Override
	public void onConnected(String msg) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// listeners may be null, in which case no listener is notified.
				if (listeners != null) {
					for (TcpConnectionListener listener : listeners) {
						listener.onConnected();
					}
				}
			}
		});
	}

	@Override
	public void onConnectFailed(String msg, TCPError tcpError) {
		notifyError(tcpError, true);
	}

	public void addRequest(String requestId, TcpRequestTask request) {
		requests.put(requestId, request);
	}

	/**
	 * Runs on the executor in a fixed order: listeners first, then each pending task, then the
	 * reconnect policy, which is called only when reconnectNeeded is true.
	 */
	public void notifyError(final TCPError tcpError, final boolean reconnectNeeded) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (listeners != null) {
					for (TcpConnectionListener listener : listeners) {
						listener.onError(tcpError);
					}
				}
				// Completing a task removes it from requests during this loop. ConcurrentHashMap
				// iterators allow that without throwing.
				for (TcpRequestTask request : requests.values()) {
					request.onError(tcpError);
				}
				if (reconnectNeeded) {
					reconnect.handleDisconnect(tcpError);
				}
			}
		});
	}

	public void removeRequest(String requestId) {
		requests.remove(requestId);
	}
}
