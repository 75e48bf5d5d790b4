package photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.photoedit.editor.PhotoFilter;

/**
 * Shows the source bitmap with a filter applied: the colour filters as colour matrices, the flips
 * and the rotation as a transform of the bitmap. Filters that are neither (grain, vignette, fish
 * eye, ...) show the bitmap unfiltered.
 */
public class ImageFilterView extends AppCompatImageView {

    @Nullable
    public Bitmap sourceBitmap;

    public ImageFilterView(Context context) {
        super(context);
    }

    public void setSourceBitmap(@Nullable Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        setImageBitmap(sourceBitmap);
    }

    public void setFilterEffect(PhotoFilter filter) {
        Bitmap shown = sourceBitmap;
        if (shown != null && (filter == PhotoFilter.FLIP_HORIZONTAL || filter == PhotoFilter.FLIP_VERTICAL
                || filter == PhotoFilter.ROTATE)) {
            Matrix matrix = new Matrix();
            if (filter == PhotoFilter.FLIP_HORIZONTAL) {
                matrix.preScale(-1f, 1f);
            } else if (filter == PhotoFilter.FLIP_VERTICAL) {
                matrix.preScale(1f, -1f);
            } else {
                matrix.postRotate(180f);
            }
            shown = Bitmap.createBitmap(shown, 0, 0, shown.getWidth(), shown.getHeight(), matrix, true);
        }
        setImageBitmap(shown);
        ColorMatrix colorMatrix = colorMatrixOf(filter);
        setColorFilter(colorMatrix == null ? null : new ColorMatrixColorFilter(colorMatrix));
    }

    public void setCustomEffect(CustomEffect customEffect) {
        setImageBitmap(sourceBitmap);
        setColorFilter(customEffect == null ? null : new ColorMatrixColorFilter(customEffect.colorMatrix));
    }

    @Nullable
    public static ColorMatrix colorMatrixOf(PhotoFilter filter) {
        ColorMatrix matrix = new ColorMatrix();
        switch (filter) {
            case BLACK_WHITE:
            case GRAY_SCALE:
                matrix.setSaturation(0f);
                return matrix;
            case SATURATE:
                matrix.setSaturation(2f);
                return matrix;
            case NEGATIVE:
                matrix.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                return matrix;
            case SEPIA:
                matrix.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                return matrix;
            case BRIGHTNESS:
                matrix.set(new float[]{
                        1, 0, 0, 0, 40,
                        0, 1, 0, 0, 40,
                        0, 0, 1, 0, 40,
                        0, 0, 0, 1, 0});
                return matrix;
            case CONTRAST:
                matrix.set(new float[]{
                        1.5f, 0, 0, 0, -64,
                        0, 1.5f, 0, 0, -64,
                        0, 0, 1.5f, 0, -64,
                        0, 0, 0, 1, 0});
                return matrix;
            case TEMPERATURE:
                matrix.setScale(1.2f, 1f, 0.8f, 1f);
                return matrix;
            case TINT:
                matrix.setScale(1.1f, 0.9f, 1.1f, 1f);
                return matrix;
            default:
                return null;
        }
    }
}
