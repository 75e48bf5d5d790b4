package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.GenericDraweeView;

import vn.foody.delivery.R;

/**
 * View binding of layout item_pdf_page: one rendered PDF page, an image view that keeps the
 * page's aspect ratio. The root is the page view itself.
 */
public final class ItemPdfPageBinding implements ViewBinding {
  @NonNull
  private final GenericDraweeView rootView;

  @NonNull
  public final GenericDraweeView page;

  private ItemPdfPageBinding(@NonNull GenericDraweeView rootView, @NonNull GenericDraweeView page) {
    this.rootView = rootView;
    this.page = page;
  }

  @Override
  @NonNull
  public GenericDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pdf_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfPageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    GenericDraweeView page = (GenericDraweeView) rootView;
    return new ItemPdfPageBinding(page, page);
  }
}
