package app.delivery.core.presentation.base;

import io.reactivex.disposables.CompositeDisposable;

/** The older app's presenter base: it keeps the screen it works for and the work it runs for it. */
public class BasePresenter<V> {

    public V view;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(V view) {
        this.view = view;
    }

    /** The screen is gone: forgets it and drops the work still running for it. */
    public void detach() {
        view = null;
        disposables.clear();
    }
}
