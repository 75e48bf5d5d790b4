package app.net.model;

import com.ixtefen.tcpcore.exception.TCPError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.net2.TcpInterceptor;
import app.net2.TcpRequest;
import app.net2.TcpResponse;
import app.net2.TcpResponseCallback;
import app.net2.TcpSubscription;
import transport.TcpChannel;
import transport.TcpMessage;

/**
 * Tracks one request through interceptors, registration, timeout and a single completion.
 */
public class TcpRequestTask extends CancellableTask implements TcpSubscription {

	public final TcpChannel connection;
	public final TcpRequestManager manager;
	public final ScheduledExecutorService executor;
	public final List<TcpInterceptor> interceptors;
	public final List<RequestContext> interceptorContexts;

	public TcpRequest request;
	public TcpResponseCallback listener;
	public Callback2<TcpResponse> callback;

	public boolean done = false;

	public TcpRequestTask(TcpChannel connection,
					  TcpRequest request,
					  TcpRequestManager manager,
					  ScheduledExecutorService executor,
					  List<TcpInterceptor> interceptors) {
		this.connection = connection;
		this.request = request;
		this.manager = manager;
		this.executor = executor;
		this.interceptors = interceptors;
		this.interceptorContexts = new ArrayList<>();
	}

	@Override
	public void subscribe(TcpResponseCallback listener) {
		this.listener = listener;
		// send request
		sendRequest();
	}

	@Override
	public void execute() {
		// Runs only if the scheduled timeout fires before completion cancels this task.
		complete(TCPError.TIMEOUT, request.getMessage());
	}

	public void onError(TCPError tcpError) {
		complete(tcpError, request.getMessage());
	}

	public void onResponse(TcpMessage response) {
		complete(TCPError.NONE, response);
	}

	/**
	 * Synchronized with the done flag, so a timeout, an error and a response delivering together
	 * complete only once. Later calls return early.
	 */
	public final synchronized void complete(TCPError error, TcpMessage message) {
		if (done) {
			return;
		}
		// remove from manager
		manager.removeRequest(message.getRequestId());
		// cancel
		cancel();
		// Cancelling stops a pending timeout run from completing this task a second time.
		TcpResponse response = new TcpResponse(message, error);

		// response interceptors run in reverse order of the request interceptors
		ResponseChain chain = new ResponseChain(response);
		// Needs one entry in interceptorContexts per interceptor, which sendRequest fills before
		// it registers this task.
		for (int i = interceptors.size() - 1; i >= 0; i--) {
			chain.setContext(interceptorContexts.get(i));
			chain = interceptors.get(i).interceptResponse(chain);
			response = chain.getResponse();
		}
		if (response.getError() == TCPError.NONE) {
			if (callback != null) {
				callback.onResult(response);
			}
			if (listener != null) {
				listener.onFailure(request, response);
			}
		}
		else {
			if (callback != null) {
				callback.onResult(response);
			}
			if (listener != null) {
				listener.onSuccess(request, response);
			}
		}
		done = true;
	}

	/**
	 * Work runs on the executor. Registration comes before the timeout and the send, so a reply or
	 * a send failure can find this task.
	 */
	public final void sendRequest() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				RequestContext context = new RequestContext(request);
				for (int i = 0; i < interceptors.size(); i++) {
					TcpInterceptor interceptor = interceptors.get(i);
					context = interceptor.interceptRequest(context);
					// Each context is kept by index so the same interceptor gets it back on the
					// response path.
					interceptorContexts.add(context);
					// Each interceptor sees the request as changed by the one before it.
					request = context.getRequest();
				}
				manager.addRequest(request.getRequestId(), TcpRequestTask.this);
				// schedule timeout
				executor.schedule(TcpRequestTask.this, request.getTimeout(), TimeUnit.MILLISECONDS);
				// send message
				connection.send(request.getMessage());
			}
		});
	}
}
