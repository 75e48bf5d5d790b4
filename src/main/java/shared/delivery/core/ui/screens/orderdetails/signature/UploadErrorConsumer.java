package shared.delivery.core.ui.screens.orderdetails.signature;

import io.reactivex.functions.Consumer;

public final class UploadErrorConsumer<T> implements Consumer<Throwable> {

    public final SignaturePresenter presenter;

    public UploadErrorConsumer(SignaturePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable error) {
        presenter.onUploadFailed();
    }
}
