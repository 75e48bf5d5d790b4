package app.net.model;

import static org.junit.Assert.assertEquals;

import com.ixtefen.tcpcore.exception.TCPError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;

import app.net2.TcpRequest;
import app.net2.TcpResponse;
import app.net2.TcpResponseCallback;
import transport.TcpMessage;

public class TcpRequestTaskTest {

	private final List<String> calls = new ArrayList<>();

	private final TcpResponseCallback listener = new TcpResponseCallback() {
		@Override
		public void onSuccess(TcpRequest request, TcpResponse response) {
			calls.add("success");
		}

		@Override
		public void onFailure(TcpRequest request, TcpResponse response) {
			calls.add("failure");
		}
	};

	private TcpRequestTask task(TcpMessage message) {
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		TcpRequestManager manager = new TcpRequestManager(executor, Collections.emptyList(), Collections.emptyList(), null);
		TcpRequestTask task = new TcpRequestTask(null, new TcpRequest.TcpRequestBuilder().setMessage(message).build(),
				manager, executor, Collections.emptyList());
		task.listener = listener;
		return task;
	}

	@Test
	public void aReplyIsASuccessAndAnErrorAFailureEachReportedOnce() {
		TcpMessage message = new TcpMessage() {
			@Override
			public String getRequestId() {
				return "1";
			}

			@Override
			public byte[] toByteArray() {
				return new byte[0];
			}
		};
		TcpRequestTask answered = task(message);
		answered.onResponse(message);
		answered.onError(TCPError.TIMEOUT);
		task(message).onError(TCPError.TIMEOUT);
		assertEquals(List.of("success", "failure"), calls);
	}
}
