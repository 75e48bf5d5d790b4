package shared.delivery.core.ui.screens.orderdetails.signature;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** The screen the signature and parcel-image pages hand what the driver did to. */
public interface SignatureFragmentHost {

    void onSignatureSaved(Bitmap bitmap);

    void onSignatureCancelled();

    void onNoteAndImagesSelected(String note, ArrayList<String> imagePaths);

    void onParcelImagesCancelled();
}
