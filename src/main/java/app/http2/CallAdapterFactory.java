/*
 * Turns a declared HttpCall<X> return type into a concrete call object. The factory accepts only
 * types whose raw class is HttpCall, and the adapter then uses X to pick both the body type the
 * underlying Call2 decodes and the HttpCall implementation that wraps it. Wire Message types are
 * decoded as themselves and wrapped in WireHttpCall. ProtoMessage types are decoded as
 * Model.Result and wrapped in ProtoHttpCall. Every other type is decoded as Result<X> and wrapped
 * in HttpCallImpl. Each adapted call gets a new reporter from the shared factory and delivers its
 * callbacks on the shared executor.
 */
package app.http2;

import androidx.annotation.NonNull;

import com.dalveren.sz.szhttp.adapter.protobuf.Model;
import com.squareup.wire.Message;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import httpapi.HttpCall;
import httpapi.RequestReporter;
import netcall.Call2;
import netcall.CallTransformer;
import netcall.RestClient;
import proto.ProtoMessage;
import retrofit.protobuf.ProtoHttpCall;
import welvitor.WireHttpCall;

public class CallAdapterFactory extends CallTransformer.Factory {

    /**
     * 响应数据生命周期中的监控
     */
    public final RequestReporter.ReporterFactory factory;

    /**
     * The executor that delivers callback results.
     */
    public final Executor callbackExecutor;

    public CallAdapterFactory(@NonNull Executor callbackExecutor,
                              @NonNull RequestReporter.ReporterFactory factory) {
        this.callbackExecutor = callbackExecutor;
        this.factory = factory;
    }

    @Override
    public CallTransformer<?, ?> responseAdapter(@NonNull Type returnType,
                                                 @NonNull Annotation[] annotations,
                                                 @NonNull RestClient retrofit) {
        // Any other return type gets null, so this factory adapts only HttpCall declarations.
        if (CallTransformer.Factory.getRawType(returnType) != HttpCall.class) {
            return null;
        }

        return new CallAdapter<>(returnType, callbackExecutor, factory);
    }

    public static final class CallAdapter<R, T> implements CallTransformer<R, HttpCall<T>> {
        public final RequestReporter.ReporterFactory delegateFactory;
        public final Executor callbackExecutor;
        public final Type responseType;

        public CallAdapter(Type returnType, Executor callbackExecutor, RequestReporter.ReporterFactory delegateFactory) {

            // For HttpCall<Foo> or HttpCall<? extends Foo>, responseType becomes Foo. A raw
            // HttpCall has no type argument to read, so it is rejected here.
            if (returnType instanceof ParameterizedType) {
                responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            } else {
                throw new IllegalArgumentException(
                        "Call return type must be parameterized"
                                + " as Call<Foo> or Call<? extends Foo>");
            }

            this.callbackExecutor = callbackExecutor;
            this.delegateFactory = delegateFactory;
        }

        /**
         * The cast fails for a parameterized type such as List<Foo>; the exception is caught and
         * the answer is false.
         */
        public static boolean isResultWrapper(Type type) {
            try {
                return ProtoMessage.class.isAssignableFrom((Class<?>) type);
            } catch (Throwable t) {
                return false;
            }
        }

        /**
         * Same cast-and-catch pattern as above, so parameterized types are never treated as Wire
         * messages.
         */
        public static boolean isProtoMessage(Type type) {
            try {
                return Message.class.isAssignableFrom((Class<?>) type);
            } catch (Throwable t) {
                return false;
            }
        }

        @Override
        public Type responseType() {
            // The Wire check runs first, so a type that is both a Wire Message and a ProtoMessage
            // takes the Wire path. adapt keeps the same order, so the decoded type and the wrapper
            // stay in agreement.
            if (isProtoMessage(responseType)) {
                return responseType;
            }
            // For example, responseType User gives Result<User>, so the converter decodes the
            // wrapper and HttpCallImpl later unwraps data.
            return isResultWrapper(responseType) ? Model.Result.class : HttpUtils.parameterizedResult(responseType);
        }

        @Override
        public HttpCall<T> adapt(@NonNull Call2<R> call) {
            if (isProtoMessage(responseType)) {
                return new WireHttpCall<T>(callbackExecutor, call, delegateFactory.create());
            }
            // The raw casts are needed because the generic types of the call and the response
            // class are not known statically on this path.
            return isResultWrapper(responseType) ? new ProtoHttpCall<>(callbackExecutor, (Call2) call, (Class) responseType, delegateFactory.create()) : new HttpCallImpl<>(callbackExecutor, call, delegateFactory.create());
        }
    }
}
