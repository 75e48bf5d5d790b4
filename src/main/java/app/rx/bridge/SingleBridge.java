/*
 * Forwards a Single's success or error to another SingleObserver while storing the upstream
 * Disposable in a shared AtomicReference, so whoever holds that reference can cancel it.
 */
package app.rx.bridge;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleBridge<R> implements SingleObserver<R> {
    public final AtomicReference<Disposable> upstream;
    public final SingleObserver<? super R> downstream;

    public SingleBridge(AtomicReference<Disposable> atomicReference, SingleObserver<? super R> singleObserver) {
        this.upstream = atomicReference;
        this.downstream = singleObserver;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // replace swaps in the new Disposable without disposing the previous one, and disposes it
        // at once if the reference already holds the disposed marker.
        DisposableHelper.replace(this.upstream, disposable);
    }

    @Override
    public void onSuccess(R r) {
        this.downstream.onSuccess(r);
    }

    @Override
    public void onError(Throwable th) {
        this.downstream.onError(th);
    }
}
