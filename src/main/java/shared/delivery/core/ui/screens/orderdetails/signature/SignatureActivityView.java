package shared.delivery.core.ui.screens.orderdetails.signature;

/** What the signature screen shows of its upload. */
public interface SignatureActivityView {

    void onUploadSuccess();

    void onSignatureUploadFailed();

    void onParcelImagesUploadFailed();
}
