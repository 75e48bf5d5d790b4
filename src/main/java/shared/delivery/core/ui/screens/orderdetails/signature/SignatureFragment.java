package shared.delivery.core.ui.screens.orderdetails.signature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.delivery.core.util.ResourceUtils;
import base.app.core.presentation.ui.camera.PhotoPicker;
import vn.foody.delivery.R;

/**
 * The parcel page of an order step: photos of the parcel from the app's camera screen and a note;
 * done hands them to the screen (the camera's result reaches this page through the screen).
 */
public final class SignatureFragment extends Fragment {

    public static final int REQUEST_PARCEL_PHOTO = 35;

    public final ArrayList<String> imagePaths = new ArrayList<>();
    public TextView photoCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_fragment_signature, container, false);
        EditText note = view.findViewById(R.id.etNote);
        photoCount = view.findViewById(R.id.tvPhotoCount);
        showPhotoCount();
        view.findViewById(R.id.btnTakePhoto).setOnClickListener(
                v -> PhotoPicker.startForResult(requireActivity(), 0, false, REQUEST_PARCEL_PHOTO));
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> host().onParcelImagesCancelled());
        view.findViewById(R.id.btnDone).setOnClickListener(
                v -> host().onNoteAndImagesSelected(note.getText().toString(), new ArrayList<>(imagePaths)));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PARCEL_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("intent_key_picture_path");
            if (path != null) {
                imagePaths.add(path);
                showPhotoCount();
            }
        }
    }

    private void showPhotoCount() {
        photoCount.setText(ResourceUtils.getString(R.string.fd_label_parcel_photo_count, imagePaths.size()));
    }

    private SignatureFragmentHost host() {
        return (SignatureFragmentHost) requireActivity();
    }
}
