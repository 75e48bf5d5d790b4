package shared.delivery.core.ui.screens.orderdetails.signature;

import io.reactivex.functions.Function;

/** The uploads of a step done: what was sent (0 signature and images, 1 signature, 2 images). */
public final class UploadStepCallback<T> implements Function<T, Integer> {

    public final int uploaded;
    public final SignaturePresenter presenter;

    public UploadStepCallback(int uploaded, SignaturePresenter presenter) {
        this.uploaded = uploaded;
        this.presenter = presenter;
    }

    @Override
    public Integer apply(T result) {
        return uploaded;
    }
}
