/*
 * Relays every Maybe signal (success, error or completion) unchanged to a downstream
 * MaybeObserver. The upstream Disposable goes into a shared AtomicReference through
 * DisposableHelper.replace, so its holder can dispose the subscription.
 */
package app.rx.bridge;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeObserverBridge<T> implements MaybeObserver<T> {
    public final AtomicReference<Disposable> upstream;
    public final MaybeObserver<? super T> downstream;

    public SubscribeObserverBridge(AtomicReference<Disposable> upstream, MaybeObserver<? super T> downstream) {
        this.upstream = upstream;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        DisposableHelper.replace(this.upstream, disposable);
    }

    @Override
    public void onSuccess(T t) {
        this.downstream.onSuccess(t);
    }

    @Override
    public void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public void onComplete() {
        // Completion means the Maybe ended without a value; it is passed on as is.
        this.downstream.onComplete();
    }
}
