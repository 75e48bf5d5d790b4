/*
 * Loads the image through the SDK's Picasso instance, writes it as a JPEG into the save directory,
 * has the media scanner index the file and resolves the save with error 0. Any IOException along
 * the way resolves with the default result, error 1.
 */
package com.dalveren.sz.mediasdk.rn;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.rn.data.SaveImageRnResult;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Callable;

import mediafiles.EditLayerHolder;

public class SaveImageTask implements Callable<Object> {

    public final SaveImagePermissionObserver observer;

    public SaveImageTask(SaveImagePermissionObserver saveImagePermissionObserver) {
        observer = saveImagePermissionObserver;
    }

    @Override
    public Object call() {
        FileOutputStream out = null;
        Picasso picasso = SSZMediaPicasso.with(observer.activity);
        try {
            // get() loads synchronously and throws IOException on failure; a null bitmap is turned
            // into an IOException so it takes the same failure path.
            Bitmap bitmap = picasso.load(observer.imageUrl).get();
            if (bitmap == null) throw new IOException("Image could not be decoded");
            // A random UUID name keeps each save from overwriting an earlier file.
            File file = new File(EditLayerHolder.getSaveDirectory(), UUID.randomUUID().toString() + ".jpg");
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // Flushing and syncing before the scan ensures the scanner sees the complete file.
            out.getFD().sync();
            EditLayerHolder.closeQuietly(out);
            // Scanning the path as image/jpeg adds the saved image to the MediaStore; no
            // completion callback is passed.
            MediaScannerConnection.scanFile(MediaSDKSupportLibrary.get().getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            observer.resolver.resolve(new SaveImageRnResult(0));
            return null;
        } catch (IOException ioe) {
            observer.resolver.resolve(new SaveImageRnResult());
        } finally {
            // Runs on every path, so the stream is closed even when compress, flush or sync
            // throws.
            EditLayerHolder.closeQuietly(out);
        }
        return null;
    }
}
