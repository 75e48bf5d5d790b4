/*
 * Gives typed access to the image, title and message views of a dialog body that is inflated
 * straight into a given parent. inflate attaches the layout to the parent and then binds against
 * the parent itself, so the binding's root is the parent; bind looks up each view by id and throws
 * if any is absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class ImageTitleMessageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AsyncImageView imageView;

  @NonNull
  public final RobotoTextView messageText;

  @NonNull
  public final RobotoTextView titleText;

  public ImageTitleMessageBinding(@NonNull View rootView, @NonNull AsyncImageView imageView,
      @NonNull RobotoTextView messageText, @NonNull RobotoTextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check keeps the @NonNull contract at runtime, failing with the argument's name
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent because parent is non-null; its
    // return value is unused, since the views are found by searching parent.
    inflater.inflate(R.layout.common_dialog_img_title_message_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageTitleMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_title_msg_img;
      AsyncImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_title_msg_msg;
      RobotoTextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.img_title_msg_title;
      RobotoTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ImageTitleMessageBinding(rootView, imageView, messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
