/*
 * Forwards a Maybe's success, error and completion unchanged to a downstream MaybeObserver.
 * onSubscribe never reaches the downstream. It stores the Disposable in the shared upstream
 * reference through DisposableHelper.replace, which does not dispose the previous value, so
 * disposal belongs to whoever holds that reference.
 */
package rx.single.wrap;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ForwardingSingleObserver<R> implements MaybeObserver<R> {

    public final AtomicReference<Disposable> upstream;
    public final MaybeObserver<? super R> downstream;

    public ForwardingSingleObserver(AtomicReference<Disposable> upstream, MaybeObserver<? super R> downstream) {
        this.upstream = upstream;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.replace(upstream, d);
    }

    @Override
    public void onSuccess(R value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }
}
