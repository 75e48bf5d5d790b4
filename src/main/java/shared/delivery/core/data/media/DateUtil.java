package shared.delivery.core.data.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** Pictures as the older app sends them: scaled down to a longest side, JPEG in Base64. */
public final class DateUtil {

    private DateUtil() {
    }

    /** The bitmap with its longest side at most {@code maxSize}, kept as it is when smaller. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The picture in the file, scaled to {@code maxSize} and encoded; null when it can't be read. */
    public static String encodeImageFile(String path, int maxSize) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : encodeBitmap(scaleBitmap(bitmap, maxSize));
    }
}
