package app.delivery.core.presentation.base;

/** The older app's presenter base: it keeps the screen it works for. */
public class BasePresenter<V> {

    public V view;

    public BasePresenter(V view) {
        this.view = view;
    }
}
