/*
 * Decides what follows a connection error. handleDisconnect asks the listener to resolve the error
 * into a TcpStatus and, when that status is retryable, schedules a delayed task that clears
 * reconnecting and calls connector.pause() unless the policy has been closed. setClosed shares the
 * closed and reconnecting flags with that task.
 */
package app.net.model;

import com.ixtefen.tcpcore.exception.TCPError;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.net2.TcpClient;
import app.net2.TcpClientListener;
import app.net2.TcpStatus;

public class ReconnectPolicy {

	public final ScheduledExecutorService executor;
	public TcpClient connector;
	public TcpClientListener retryPolicy;
	public boolean reconnecting;
	public boolean closed;

	public ReconnectPolicy(
			TcpClient connector,
			TcpClientListener retryPolicy,
			ScheduledExecutorService executor) {
		this.connector = connector;
		this.retryPolicy = retryPolicy;
		this.executor = executor;
		this.reconnecting = false;
		this.closed = false;
	}

	public void handleDisconnect(final TCPError error) {
		reconnecting = !closed;
		if (!closed) {
			// resolve error for status
			final TcpStatus status = retryPolicy.resolveError(error);
			// The earlier assignment is replaced here, so reconnecting ends true only when the
			// policy is open and the status is retryable.
			reconnecting = status.getRetryable();
			if (reconnecting) {
				// retry after a delay
				executor.schedule(new Runnable() {
					public void run() {
						reconnecting = false;
						if (!closed) {
							connector.pause();
						}
					}
				}, status.getCode(), TimeUnit.MILLISECONDS);
			}
		}
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
		this.reconnecting = false;
	}
}
