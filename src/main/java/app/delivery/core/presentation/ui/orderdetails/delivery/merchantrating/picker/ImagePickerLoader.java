package app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating.picker;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/** Shows the picker's photos from the device's files through Picasso. */
public class ImagePickerLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Picasso.with(activity).load(Uri.fromFile(new File(path))).resize(width, height).centerInside().into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
