/*
 * Exposes a SingleSource as an Observable. Each subscription subscribes the source with a new
 * WrappingObserver, and that observer serves as the Disposable handed to the downstream Observer.
 */
package rx.single.wrap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleWrapper<T> extends Observable<T> {

    public final SingleSource<? extends T> source;

    public SingleWrapper(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new WrappingObserver<>(observer));
    }

    public static final class WrappingObserver<T> implements SingleObserver<T>, Disposable {

        public final Observer<? super T> downstream;

        public Disposable upstreamDisposable;

        public WrappingObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe: the extra Disposable is disposed, a protocol
            // error is reported, and the downstream is not signalled again.
            if (DisposableHelper.validate(upstreamDisposable, d)) {
                this.upstreamDisposable = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // One success becomes exactly one onNext followed by onComplete.
            downstream.onNext(value);
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            // Disposal and its status are delegated to the source's Disposable, which is set once
            // onSubscribe has run.
            upstreamDisposable.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstreamDisposable.isDisposed();
        }
    }
}
