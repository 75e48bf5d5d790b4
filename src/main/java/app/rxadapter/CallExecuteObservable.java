package app.rxadapter;

import io.reactivex.exceptions.CompositeException;

import app.http.HttpCall;

import ye0.m;
import ye0.q_2;

/**
 * Runs the call with execute inside the subscribe method, so the subscribing thread blocks until
 * the response or error arrives.
 */
public final class CallExecuteObservable<T> extends m<T> {
    public final HttpCall<T> call;

    public CallExecuteObservable(HttpCall<T> call) {
        this.call = call;
    }

    @Override
    public void A(q_2<? super T> observer) {
        // Cloned per subscription; the call in the field is only a template and is never executed.
        final HttpCall<T> call = this.call.clone();

        CallDisposable disposable = new CallDisposable(call);
        observer.onSubscribe(disposable);
        // Disposed during onSubscribe, so execute is never started.
        if (disposable.isDisposed()) {
            return;
        }
        boolean terminated = false;
        try {
            T response = call.execute();
            // Disposal while execute is blocked cancels the call; these checks drop a result that
            // arrives late.
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }
            if (!disposable.isDisposed()) {
                // Set before onComplete so that an exception from onComplete is not delivered as
                // onError after completion.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            cf0.a.b(t);
            if (terminated) {
                tf0.a.r(t);
            } else if (!disposable.isDisposed()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    cf0.a.b(inner);

                    tf0.a.r(new CompositeException(t, inner));
                }
            }
        }
    }

    public static final class CallDisposable implements bf0.b {
        public final HttpCall<?> call;
        /**
         * Volatile because dispose can come from a different thread than the one blocked in
         * execute.
         */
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
