package app.filepreview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import vn.foody.delivery.R;

/**
 * View binding of layout unsupported_preview: a file that has no built-in preview, with its name, size and a button that opens it in another app. Its root is a merge tag, so inflate adds the views to
 * the given parent.
 */
public final class UnsupportedPreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final Button fileOpenButton;

  private UnsupportedPreviewBinding(@NonNull View rootView, @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull Button fileOpenButton) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileOpenButton = fileOpenButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnsupportedPreviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.unsupported_preview, parent);
    return bind(parent);
  }

  @NonNull
  public static UnsupportedPreviewBinding bind(@NonNull View rootView) {
    TextView fileName = rootView.findViewById(R.id.file_name);
    if (fileName == null) {
      throw new NullPointerException("Missing required view with ID: file_name");
    }
    TextView fileSize = rootView.findViewById(R.id.file_size);
    if (fileSize == null) {
      throw new NullPointerException("Missing required view with ID: file_size");
    }
    Button fileOpenButton = rootView.findViewById(R.id.file_open_button);
    if (fileOpenButton == null) {
      throw new NullPointerException("Missing required view with ID: file_open_button");
    }
    return new UnsupportedPreviewBinding(rootView, fileName, fileSize, fileOpenButton);
  }
}
