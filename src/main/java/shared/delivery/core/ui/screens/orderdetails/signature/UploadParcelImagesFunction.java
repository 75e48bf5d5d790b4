package shared.delivery.core.ui.screens.orderdetails.signature;

import java.util.List;

import core.app.delivery.domain.usecase.UploadImageUseCase;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** After the signature's upload, uploads the parcel images of the same step. */
public final class UploadParcelImagesFunction<T> implements Function<T, ObservableSource<String>> {

    public final SignaturePresenter presenter;
    public final int orderType;
    public final String orderCode;
    public final int imageType;
    public final List<String> images;
    public final String stepCode;

    public UploadParcelImagesFunction(SignaturePresenter presenter, int orderType, String orderCode, int imageType,
            List<String> images, String stepCode) {
        this.presenter = presenter;
        this.orderType = orderType;
        this.orderCode = orderCode;
        this.imageType = imageType;
        this.images = images;
        this.stepCode = stepCode;
    }

    @Override
    public ObservableSource<String> apply(T signatureResult) {
        UploadImageUseCase uploadImageUC = presenter.uploadImageUC;
        uploadImageUC.orderType = orderType;
        uploadImageUC.orderCode = orderCode;
        uploadImageUC.groupCode = null;
        uploadImageUC.imageType = imageType;
        uploadImageUC.images = images;
        uploadImageUC.setStepCode(stepCode);
        return uploadImageUC.buildObservable();
    }
}
