package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.mediaedit.EditLayer;

/**
 * Turns the stickers of one media job's edit pages into PNG files that the exporter lays over the
 * media: each sticker's view is drawn as it shows, and the edit layer keeps the result per sticker
 * until the sticker changes.
 */
public class StickerCompressManager {
    public final String jobId;

    public StickerCompressManager(String jobId) {
        this.jobId = jobId;
    }

    /** A newly selected sticker is drawn once; later selections reuse the layer's entity. */
    public void registerSticker(StickerVm sticker, EditLayer layer) {
        if (!layer.getStickerCompressEntitys().containsKey(sticker)) {
            compressSticker(sticker, layer);
        }
    }

    /** Draws the sticker again (its text or style changed) and keeps the result on the layer. */
    public void compressSticker(StickerVm sticker, EditLayer layer) {
        layer.getStickerCompressEntitys().put(sticker, buildCompressEntity(sticker, layer));
    }

    /**
     * Draws the sticker's view into a file under the app's cache. The entity has no path when the
     * view is not laid out yet or the file can't be written.
     */
    public StickerCompressEntity buildCompressEntity(StickerVm sticker, EditLayer layer) {
        View view = sticker.getStickerView();
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return new StickerCompressEntity((String) null);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(layer.getContext().getCacheDir(), "media_sticker/" + jobId);
        File file = new File(dir, sticker.objectId + "_" + System.currentTimeMillis() + ".png");
        if (!dir.exists() && !dir.mkdirs()) {
            return new StickerCompressEntity((String) null);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return new StickerCompressEntity((String) null);
        } finally {
            bitmap.recycle();
        }
        return new StickerCompressEntity(file.getAbsolutePath());
    }
}
