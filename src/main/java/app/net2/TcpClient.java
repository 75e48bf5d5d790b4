/*
 * Builds a client around a TcpChannel and wires one single-thread scheduled executor into the
 * ReconnectPolicy, the TcpRequestManager and each TcpRequestTask. The nested builder collects
 * request interceptors, push interceptors, connection listeners, one client listener and a codec.
 * The constructor hands these to the policy, the manager and the channel builder, and the manager
 * is also given to the channel. createRequest binds each request to that shared channel, manager
 * and executor. Because disconnect shuts the executor down, the client is not meant to be used
 * again after it.
 */
package app.net2;

import com.ixtefen.tcpcore.exception.TCPError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.net.model.ReconnectPolicy;
import app.net.model.TcpRequestTask;
import app.net.model.TcpRequestManager;
import codec.MessageCodec;
import transport.TcpChannel;

public class TcpClient {


    public TcpChannel channel;
    public TcpRequestManager scheduler;
    public ReconnectPolicy connectionManager;
    public List<TcpInterceptor> interceptors;
    /**
     * One executor per client, shared by the reconnect policy, the request manager and every task
     * built by createRequest.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public TcpClient(TcpClientBuilder clientBuilder) {

        // This is the builder's own list object, not a copy, so interceptors added to the builder
        // after build() still reach later requests.
        interceptors = TcpClientBuilder.getInterceptors(clientBuilder);
        TcpClientBuilder.getPushInterceptors(clientBuilder);

        // The policy receives this client and only the single listener, not the listeners list.
        connectionManager = new ReconnectPolicy(this, TcpClientBuilder.getListener(clientBuilder), executor);
        // The manager gets the push interceptors and the full listeners list, plus the policy
        // created just above, so the policy must exist first.
        scheduler = new TcpRequestManager(executor, TcpClientBuilder.getPushInterceptors(clientBuilder), TcpClientBuilder.getListeners(clientBuilder), connectionManager);
        TcpChannel.TcpChannelBuilder channelBuilder = new TcpChannel.TcpChannelBuilder();
        channelBuilder.setListener(TcpClientBuilder.getListener(clientBuilder));
        channelBuilder.setCodec(TcpClientBuilder.getCodec(clientBuilder));
        channelBuilder.setRequestManager(scheduler);

        channel = channelBuilder.build();
    }

    /**
     * Unlike disconnect, this leaves the policy's closed flag false and the executor running.
     */
    public void pause() {
        channel.pause();
        connectionManager.setClosed(false);
    }

    public void disconnect() {
        channel.disconnect();
        connectionManager.setClosed(true);
        // The error reaches the manager only after the channel is down and the policy is marked
        // closed, and the executor is shut down last.
        scheduler.notifyError(TCPError.CLIENT_DROP_DISCONNECT, false);
        executor.shutdown();

    }

    public boolean isConnected() {
        return channel.isConnected();
    }

    /**
     * Each call creates a new task. Nothing is sent here; the returned subscription is what the
     * caller registers a callback on.
     */
    public TcpSubscription createRequest(TcpRequest request) {
        return new TcpRequestTask(channel, request, scheduler, executor, interceptors);
    }

    public static final class TcpClientBuilder {

        public List<TcpInterceptor> interceptors = new ArrayList<>();
        public List<TcpConnectionListener> listeners = new ArrayList<>();
        public List<PushInterceptor> pushInterceptors = new ArrayList<>();
        /**
         * Holds the last value passed to setListener. The same value is also appended to
         * listeners.
         */
        public TcpClientListener listener;
        public MessageCodec codec;

        public TcpClientBuilder() {
        }

        /**
         * Raw List return types; the constructor assigns these results to typed fields unchecked.
         */
        public static List getInterceptors(TcpClientBuilder builder) {
            return builder.interceptors;
        }

        public static List getPushInterceptors(TcpClientBuilder builder) {
            return builder.pushInterceptors;
        }

        public static TcpClientListener getListener(TcpClientBuilder builder) {
            return builder.listener;
        }

        public static List getListeners(TcpClientBuilder builder) {
            return builder.listeners;
        }

        public static MessageCodec getCodec(TcpClientBuilder builder) {
            return builder.codec;
        }

        /**
         * Each build creates a separate client with its own executor.
         */
        public TcpClient build() {
            return new TcpClient(this);
        }

        public TcpClientBuilder addInterceptor(TcpInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }


        /**
         * Calling this twice replaces listener but leaves both values in listeners, so the manager
         * would notify both.
         */
        public TcpClientBuilder setListener(TcpClientListener listener) {
            this.listener = listener;
            listeners.add(listener);
            return this;
        }


        public TcpClientBuilder addPushInterceptor(PushInterceptor interceptor) {
            pushInterceptors.add(interceptor);
            return this;
        }


        public TcpClientBuilder setCodec(MessageCodec codec) {
            this.codec = codec;
            return this;
        }
    }
}
