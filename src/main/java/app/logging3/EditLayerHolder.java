package app.logging3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Debug builds' crash notice: AppLogger hands it each crash it logs, and it shows the message and
 * the exception on screen.
 */
public class EditLayerHolder {
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EditLayerHolder(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public void handleCrash(@Nullable Throwable e, @Nullable String msg) {
        String text = "Crash: " + msg + (e != null ? "\n" + e : "");
        mainHandler.post(() -> Toast.makeText(context, text, Toast.LENGTH_LONG).show());
    }
}
