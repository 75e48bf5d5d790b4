package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * The media pages' image loader: Picasso, which also loads a video's frame from
 * "video:<path>?id=<id>" (the first frame) and "videoframe:<path>?offset=<us>&id=<id>" (the frame
 * at that time, in microseconds). One instance serves the pages until shutdown().
 */
public class SSZMediaPicasso {
    private static Picasso instance;

    private SSZMediaPicasso() {
    }

    public static synchronized Picasso with(Context context) {
        if (instance == null) {
            instance = new Picasso.Builder(context.getApplicationContext())
                    .addRequestHandler(new VideoFrameHandler())
                    .build();
        }
        return instance;
    }

    public static synchronized void shutdown() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    static class VideoFrameHandler extends RequestHandler {
        @Override
        public boolean canHandleRequest(Request data) {
            String scheme = data.uri == null ? null : data.uri.getScheme();
            return "video".equals(scheme) || "videoframe".equals(scheme);
        }

        @Override
        public Result load(Request request, int networkPolicy) throws IOException {
            Uri uri = request.uri;
            long offset = 0;
            if ("videoframe".equals(uri.getScheme()) && uri.getQueryParameter("offset") != null) {
                try {
                    offset = Long.parseLong(uri.getQueryParameter("offset"));
                } catch (NumberFormatException ignored) {
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri.getPath());
                Bitmap frame = retriever.getFrameAtTime(offset, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    throw new IOException("no frame in " + uri.getPath());
                }
                return new Result(frame, Picasso.LoadedFrom.DISK);
            } catch (RuntimeException e) {
                throw new IOException(e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
