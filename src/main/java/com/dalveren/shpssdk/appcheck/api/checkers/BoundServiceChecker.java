/*
 * Fetches a token string from a service in another app by binding to it and making one Binder
 * transaction. check() guards on a non-null callback and context and on isAvailable(), binds with
 * createIntent(), waits in ServiceWaiter for the binder, then builds a RemoteQuery from
 * createRequestParcel(), createReplyParcel() and getVersion() and reads the reply string as the
 * token. Subclasses override these hooks to choose the target and the request contents. Outcomes
 * are onSuccess with a non-empty token, onFailure(false, null) when unavailable, and
 * onFailure(true, …) for a failed bind, an empty token or any thrown error.
 */
package com.dalveren.shpssdk.appcheck.api.checkers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.appcheck.api.ResultCallback;
import com.dalveren.shpssdk.appcheck.api.AppChecker;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * BoundServiceChecker
 * 绑定服务检查器基类
 */
public class BoundServiceChecker implements AppChecker {
    /**
     * Shared with every subclass; when null, check returns without calling the callback at all.
     */
    public Context context;

    /**
     * 构造函数，同时传递上下文
     * @param context Android上下文
     */
    public BoundServiceChecker(Context context) {
        this.context = context;
    }

    /**
     * 是否可用，默认不可用
     * @return 可用返回 true，否则返回 false
     */
    @Override
    public boolean isAvailable() {
        // Default of false means a plain BoundServiceChecker reports onFailure(false, null) and
        // never binds; subclasses must override to be usable.
        return false;
    }

    /**
     * 检查获取结果
     * @param callback 检查回调接口
     */
    @Override
    public void check(ResultCallback callback) {
        // 上下文和回调接口不能为空
        if (callback != null && context != null) {
            // 不可用则直接回调不可用
            if (!isAvailable()) {
                // shouldRetry is false only for this unavailable case, so callers can tell a
                // missing source from transient errors, which all pass true.
                callback.onFailure(false, null);
                return;
            }

            // A fresh waiter per call, because its one-slot queue and bound flag are single-use.
            BoundServiceChecker.ServiceWaiter waiter = new BoundServiceChecker.ServiceWaiter();
            try {
                // 绑定服务，失败时回调错误描述
                if (!context.bindService(createIntent(), waiter, Context.BIND_AUTO_CREATE)) {
                    // A failed bind is reported as retryable. The connection is still unbound here,
                    // as the platform requires even when the bind fails.
                    try {
                        // The catch covers the platform rejecting an unbind for a connection it
                        // never registered.
                        context.unbindService(waiter);
                    } catch (IllegalArgumentException ignored) {
                        // not registered
                    }
                    callback.onFailure(true, StringDecoder.decode("141F1B135711141E1A", "vvuwwwuwv"));
                    return;
                }

                try {
                    // takeBinder blocks with no timeout until onServiceConnected supplies the
                    // binder; the platform delivers that callback on the main thread, so check
                    // must be called from another thread. getVersion is used as the transaction
                    // code.
                    RemoteQuery remoteQuery = new RemoteQuery(waiter.takeBinder(), createRequestParcel(),
                        createReplyParcel(), getVersion());
                    String token = remoteQuery.transactString();
                    // A null token (including the null that transactString returns for missing
                    // parcels) and an empty one are both treated as retryable failures.
                    if (TextUtils.isEmpty(token)) {
                        // token 为空，回调失败，需要重试
                        callback.onFailure(true, StringDecoder.decode("121A06020C", "wwvvuvvwv"));
                        return;
                    }

                    callback.onSuccess(token);
                } finally {
                    // Unbinding in finally releases the connection whether the query returns,
                    // fails or throws, and it runs before the outer catch reports any error.
                    context.unbindService(waiter);
                }
            } catch (Throwable e) {
                // 异常回调
                callback.onFailure(true, e.toString());
            }
        }
    }

    /**
     * 实现创建Intent
     * @return 新Intent
     */
    public Intent createIntent() {
        return new Intent();
    }

    /**
     * 创建请求Parcel
     * @return Parcel
     */
    public Parcel createRequestParcel() {
        return Parcel.obtain();
    }

    /**
     * 实现创建接收Parcel
     *
     * @return Parcel
     */
    public Parcel createReplyParcel() {
        return Parcel.obtain();
    }

    /**
     * 获取远程调用代码
     *
     * @return 代码
     */
    public int getVersion() {
        // Default Binder transaction code passed to RemoteQuery as code.
        return 1;
    }

    /**
     * 服务等待类，用于绑定服务和获取绑定binder
     */
    public static final class ServiceWaiter implements ServiceConnection {
        /** 绑定返回接收队列 */
        public final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<IBinder>(1);
        /** 是否已取过binder */
        public boolean bound = false;

        /**
         * Private, so waiters are only created by BoundServiceChecker itself.
         */
        private ServiceWaiter() {}

        /**
         * 服务绑定
         * @param name 组件名
         * @param service 服务binder
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The queue holds one binder; a second connection report before takeBinder would
                // block here until the slot is taken.
                this.queue.put(service);
            } catch (InterruptedException e) {
                // ignore
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {}

        /**
         * 从存储队列获取绑定返回，只能调用一次
         * @return 绑定返回binder
         * @throws InterruptedException 中断异常
         */
        public IBinder takeBinder() throws InterruptedException {
            // Single use: a second call throws IllegalStateException instead of waiting on the
            // queue again.
            if (bound) {
                throw new IllegalStateException();
            }

            bound = true;
            // Blocks until onServiceConnected has put a binder.
            return this.queue.take();
        }
    }

    /**
     * 远程操作类, 执行远程调用
     */
    public static final class RemoteQuery implements IInterface {
        /** 绑定返回binder */
        public final IBinder binder;
        /** 请求参数 */
        public final Parcel data;
        /** 接收返回 */
        public final Parcel reply;
        /** 请求代码 */
        public final int code;

        /**
         * 构造函数。
         *
         * @param binder {@link IBinder}
         * @param data {@link Parcel} 请求参数
         * @param reply {@link Parcel} 接收返回
         * @param code 请求代码
         */
        public RemoteQuery(IBinder binder, Parcel data, Parcel reply, int code) {
            this.binder = binder;
            this.data = data;
            this.reply = reply;
            this.code = code;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * 执行远程调用，获取token
         *
         * @return result token
         * @exception RemoteException 远程异常
         */
        public String transactString() throws RemoteException {
            // Returns null without transacting; check then reports a retryable empty-token
            // failure.
            if (data == null || reply == null) {
                return null;
            }
            try {
                // Flag 0 makes the call synchronous, so reply is filled when transact returns.
                this.binder.transact(code, this.data, this.reply, 0);
                // readException must come first: it consumes the reply header and throws if the
                // remote side wrote an exception, before the token string is read.
                reply.readException();
                String token = reply.readString();
                return token;
            } finally {
                // Both parcels are recycled here, so a RemoteQuery can transact only once.
                reply.recycle();
                data.recycle();
            }
        }
    }
}
