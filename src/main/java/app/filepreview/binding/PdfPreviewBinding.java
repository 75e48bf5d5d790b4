package app.filepreview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import vn.foody.delivery.R;

/**
 * View binding of layout pdf_preview: the pages of a PDF file in a list, a progress bar while it opens and the page indicator. Its root is a merge tag, so inflate adds the views to
 * the given parent.
 */
public final class PdfPreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView pageIndicator;

  private PdfPreviewBinding(@NonNull View rootView, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView pageIndicator) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfPreviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.pdf_preview, parent);
    return bind(parent);
  }

  @NonNull
  public static PdfPreviewBinding bind(@NonNull View rootView) {
    ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: progress_bar");
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: recycler_view");
    }
    TextView pageIndicator = rootView.findViewById(R.id.page_indicator);
    if (pageIndicator == null) {
      throw new NullPointerException("Missing required view with ID: page_indicator");
    }
    return new PdfPreviewBinding(rootView, progressBar, recyclerView, pageIndicator);
  }
}
