/*
 * Feeds a Single's outcome into a MaybeObserver, storing the upstream Disposable in a shared
 * AtomicReference so the holder can cancel it.
 */
package app.rx.bridge;

import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleToObserverBridge<R> implements SingleObserver<R> {
    public final AtomicReference<Disposable> upstream;
    public final MaybeObserver<? super R> downstream;

    public SingleToObserverBridge(AtomicReference<Disposable> observerState, MaybeObserver<? super R> stateObserverSource) {
        this.upstream = observerState;
        this.downstream = stateObserverSource;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.replace(this.upstream, d);
    }

    @Override
    public void onSuccess(R value) {
        // onComplete is never sent to the downstream, because a Single ends only in success or
        // error.
        this.downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        this.downstream.onError(e);
    }
}
