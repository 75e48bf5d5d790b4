/*
 * The synchronous counterpart: call.execute runs on the subscribing thread, or on the scheduler
 * when one is applied upstream, then emits the response and completes. Each subscription clones
 * the call, and disposal cancels it. Disposal is checked before each emission, so a disposed
 * observer receives nothing further.
 */
package app.rxadapter;

import io.reactivex.exceptions.CompositeException;

import app.http.HttpCall;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

public final class CallExecuteObservable<T> extends Observable<T> {
    public final HttpCall<T> call;

    public CallExecuteObservable(HttpCall<T> call) {
        this.call = call;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        final HttpCall<T> call = this.call.clone();

        CallDisposable disposable = new CallDisposable(call);
        observer.onSubscribe(disposable);
        // Disposing inside onSubscribe skips execute entirely.
        if (disposable.isDisposed()) {
            return;
        }
        boolean terminated = false;
        try {
            T response = call.execute();
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }
            if (!disposable.isDisposed()) {
                // terminated is set before onComplete, so an exception thrown from it goes to
                // RxJavaPlugins instead of a second terminal event.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (terminated) {
                RxJavaPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);

                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    public static final class CallDisposable implements Disposable {
        public final HttpCall<?> call;
        public volatile boolean disposed;

        public CallDisposable(HttpCall<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
