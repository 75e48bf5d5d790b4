package core.app.delivery.presentation.ui.orderdetails.imagearrived;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import core.app.delivery.domain.usecase.UploadImageUseCase;

/** Uploads the arrival photo and tells the screen how it went. */
public class ArrivedPhotoPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final UploadImageUseCase uploadImageUC = new UploadImageUseCase();

    public ArrivedPhotoPresenter(ArrivedPhotoView view) {
        super(view);
    }

    public void onUploaded() {
        if (view != null) {
            view.hideLoading();
            ((ArrivedPhotoView) view).finishWithResult();
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((ArrivedPhotoView) view).onRetry();
        }
    }
}
