/*
 * A Retrofit CallAdapter.Factory that serves Observable, Flowable, Single and Maybe return types.
 * It asks a CallAdapterFactory for an adapter of HttpCall<T> and wraps that adapter in
 * RxCallAdapter. It returns null for other raw types, for Completable and for Response<T>, and
 * when the delegate offers no adapter, which lets Retrofit try its next factory. create uses a
 * scheduler on the network executor with synchronous execution.
 */
package app.rxadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.http2.CallAdapterFactory;
import app.http2.HttpUtils;
import executors.Executors2;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;
import retrofit2.Response;

public final class RxCallAdapterFactory extends CallAdapter.Factory {

    @NonNull
    public final CallAdapterFactory callAdapterFactory;
    @NonNull
    public final Scheduler scheduler;
    public final boolean isAsync;

    public RxCallAdapterFactory(CallAdapterFactory callAdapterFactory, @Nullable Scheduler scheduler, boolean isAsync) {
        this.callAdapterFactory = callAdapterFactory;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
    }

    public static RxCallAdapterFactory create(CallAdapterFactory callAdapterFactory) {
        // Because isAsync is false, each call runs with execute on a network executor thread.
        return new RxCallAdapterFactory(callAdapterFactory, Schedulers.from(Executors2.getNetworkExecutor()), false);
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = CallAdapter.Factory.getRawType(returnType);
        // Completable is declined here, so RxCallAdapter never gets the Completable flag.
        if (rawType == Completable.class) {
            return null;
        }

        boolean isFlowable = (rawType == io.reactivex.Flowable.class);
        boolean isSingle = (rawType == io.reactivex.Single.class);
        boolean isMaybe = (rawType == Maybe.class);
        if (rawType != Observable.class && !isFlowable && !isSingle && !isMaybe) {
            return null;
        }

        String name = isFlowable ? "Flowable" : isSingle ? "Single" : isMaybe ? "Maybe" : "Observable";
        // A raw Observable, Flowable, Single or Maybe has no element type, so it is rejected with
        // an exception instead of being declined.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException(name + " return type must be parameterized"
                    + " as " + name + "<Foo> or " + name + "<? extends Foo>");
        }

        // For example, Single<? extends User> gives User as the response type.
        Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);
        // Response<Foo> return types are declined.
        if (CallAdapter.Factory.getRawType(responseType) == Response.class) {
            return null;
        }

        // The delegate is asked for an adapter of HttpCall<responseType>; it may return null.
        CallAdapter callAdapter = callAdapterFactory.responseAdapter(HttpUtils.parameterizedHttpCall(responseType), annotations, retrofit);
        if (callAdapter == null) {
            return null;
        }
        return new RxCallAdapter<>(callAdapter, scheduler, isAsync, isFlowable, isSingle, isMaybe, false);
    }
}
