package fd.delivery.app.presentation.ui.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/** The order's photos full size, from the one tapped; a tap shows the next. */
public class ImageDialog extends Dialog {

    public final ImageView imageView;
    public List<String> thumbUrls = new ArrayList<>();
    public List<String> imageUrls = new ArrayList<>();
    public int index;

    public ImageDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> {
            if (!imageUrls.isEmpty()) {
                index = (index + 1) % imageUrls.size();
                showImage();
            }
        });
        setContentView(imageView);
    }

    public void setData(List<String> thumbUrls, List<String> imageUrls, int index) {
        this.thumbUrls = thumbUrls;
        this.imageUrls = imageUrls;
        this.index = index;
        showImage();
    }

    /** The full photo, its thumbnail while it loads; a photo without an address shows its thumbnail. */
    private void showImage() {
        if (index >= imageUrls.size()) {
            return;
        }
        String url = imageUrls.get(index);
        String thumb = index < thumbUrls.size() ? thumbUrls.get(index) : "";
        String shown = url.isEmpty() ? thumb : url;
        if (!shown.isEmpty()) {
            Picasso.with(getContext()).load(shown).into(imageView);
        }
    }
}
