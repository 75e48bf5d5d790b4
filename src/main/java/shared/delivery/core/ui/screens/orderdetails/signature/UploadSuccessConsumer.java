package shared.delivery.core.ui.screens.orderdetails.signature;

import io.reactivex.functions.Consumer;

public final class UploadSuccessConsumer<T> implements Consumer<T> {

    public final SignaturePresenter presenter;

    public UploadSuccessConsumer(SignaturePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(T uploaded) {
        presenter.view.onUploadSuccess();
    }
}
