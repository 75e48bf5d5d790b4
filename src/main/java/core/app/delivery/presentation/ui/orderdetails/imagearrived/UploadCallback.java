package core.app.delivery.presentation.ui.orderdetails.imagearrived;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's photo upload, for the presenter. */
public final class UploadCallback implements UseCase.Call<String> {

    private final ArrivedPhotoPresenter presenter;

    public UploadCallback(ArrivedPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<String> request() {
        return presenter.uploadImageUC.send();
    }

    @Override
    public void onSuccess(String result) {
        presenter.onUploaded();
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
