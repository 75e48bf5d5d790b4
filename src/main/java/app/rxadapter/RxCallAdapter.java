/*
 * Turns a Retrofit Call into a reactive type. The delegate adapter's result is cast to HttpCall,
 * wrapped in an enqueue-based or execute-based observable according to isAsync, and optionally
 * moved to the scheduler with subscribeOn. It is then converted to the return type that the flags
 * select.
 */
package app.rxadapter;

import androidx.annotation.Nullable;

import io.reactivex.BackpressureStrategy;

import java.lang.reflect.Type;

import app.http.HttpCall;

import retrofit2.CallAdapter;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import retrofit2.Call;
import io.reactivex.plugins.RxJavaPlugins;

public final class RxCallAdapter<R> implements CallAdapter<R, Object> {
    public final Type responseType;
    public final CallAdapter<R, ?> callAdapter;
    @Nullable
    public final Scheduler scheduler;
    public final boolean isAsync;
    public final boolean isFlowable;
    public final boolean isSingle;
    public final boolean isMaybe;
    public final boolean isCompletable;

    public RxCallAdapter(
            CallAdapter<R, ?> callAdapter,
            @Nullable Scheduler scheduler,
            boolean isAsync,
            boolean isFlowable,
            boolean isSingle,
            boolean isMaybe,
            boolean isCompletable) {
        this.callAdapter = callAdapter;
        this.responseType = callAdapter.responseType();
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Object adapt(Call<R> call) {

        // The delegate adapter must return an HttpCall; the cast is unchecked.
        HttpCall<R> call2 = (HttpCall<R>) this.callAdapter.adapt(call);

        Observable observable;
        if (isAsync) {
            observable = new CallEnqueueObservable<>(call2);
        } else {
            observable = new CallExecuteObservable<>(call2);
        }

        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler);
        }

        // The flags are checked in order and the first true one wins. LATEST keeps only the newest
        // value while the subscriber is not requesting.
        if (isFlowable) {
            return observable.toFlowable(BackpressureStrategy.LATEST);
        }
        if (isSingle) {
            return observable.singleOrError();
        }
        if (isMaybe) {
            return observable.singleElement();
        }
        // RxCallAdapterFactory always passes false here.
        if (isCompletable) {
            return observable.ignoreElements();
        }
        // A plain Observable result still goes through the RxJavaPlugins assembly hook.
        return RxJavaPlugins.onAssembly(observable);
    }
}
