package shared.delivery.core.ui.screens.orderdetails.signature;

import app.delivery.core.presentation.base.BasePresenter;
import core.app.delivery.domain.usecase.UploadImageUseCase;

/** Uploads an order step's signature and parcel images (image types 4, 5 and 8 are signatures). */
public class SignaturePresenter extends BasePresenter<SignatureActivityView> {

    public final UploadImageUseCase uploadImageUC = new UploadImageUseCase();

    public SignaturePresenter(SignatureActivityView view) {
        super(view);
    }

    /** Tells the screen which upload failed: the one the use case was sending. */
    public void onUploadFailed() {
        int imageType = uploadImageUC.imageType;
        if (imageType == 4 || imageType == 5 || imageType == 8) {
            view.onSignatureUploadFailed();
        } else {
            view.onParcelImagesUploadFailed();
        }
    }
}
