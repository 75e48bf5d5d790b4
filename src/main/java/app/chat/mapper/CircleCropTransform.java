package app.chat.mapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import app.chatbot.ChatBotResources;

import java.security.MessageDigest;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransform extends BitmapTransformation {

    public Context context;

    public CircleCropTransform(Context context) {
        this.context = context;
        if (context != null) {
            // the resolved value is not kept
            context.getResources().getDimensionPixelOffset(ChatBotResources.chat_bot_header_radius);
        }
    }

    @Override
    public Bitmap transform(@NonNull s1.e_2 pool, @NonNull Bitmap toTransform, int w, int h) {
        // Centre-crops to a square before masking. For example, 300x200 gives size 200, x 50, y 0,
        // and a circle of radius 100 centred at (100, 100).
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());

        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(toTransform, x, y, size, size);

        // The output keeps the source config and equals the square's side, not the requested w and
        // h.
        Bitmap output = Bitmap.createBitmap(size, size, toTransform.getConfig());

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        // CLAMP is never sampled past the edge because the circle fits inside the square.
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        squaredBitmap.recycle();

        return output;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
