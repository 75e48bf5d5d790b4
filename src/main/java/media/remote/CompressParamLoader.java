/*
 * Reads compression parameters once from a bundled JSON asset and keeps them in a lazily created
 * shared instance. getInstance uses double-checked locking on the volatile field so that a single
 * instance is published. loadParams must succeed before getPlatform returns anything but null.
 */
package media.remote;

import android.content.Context;

import app.logging3.AppLogger;

import util.file.FileUtils2;

import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;

import app.result.GsonHolder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Parses the asset media-sdk-compress-config.json
 */
public class CompressParamLoader {
    public static volatile CompressParamLoader instance;

    public SSZMediaCompressParam param;

    public static CompressParamLoader getInstance() {
        if (instance == null) {
            synchronized (CompressParamLoader.class) {
                if (instance == null) {
                    instance = new CompressParamLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the Android section of the stored params, or null until loadParams has stored them.
     */
    public SSZMediaCompressParam.Platform getPlatform() {
        if (param != null) {
            return param.getAndroid();
        }
        return null;
    }

    public SSZMediaCompressParam loadParams(Context context) {
        // Once stored, the params are returned without reading the asset again.
        if (param != null) {
            return param;
        }
        StringBuilder stringBuilder = new StringBuilder();
        InputStream in = null;
        BufferedReader br = null;
        String line;
        try {
            in = context.getAssets().open("media-sdk-compress-config.json");
            br = new BufferedReader(new InputStreamReader(in));
            // Lines are joined without separators, which JSON parsing tolerates.
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            SSZMediaCompressParam compressParam = GsonHolder.gson.fromJson(stringBuilder.toString(), SSZMediaCompressParam.class);
            // Params lacking an Android section are not kept, so param stays null and the next
            // call reads the asset again.
            if (compressParam != null && compressParam.getAndroid() != null) {
                param = compressParam;
            }
        } catch (Exception e) {
            // Read and parse failures are only logged, and the current param is returned, which is
            // null on a first load.
            AppLogger.error(e, "SSZMediaCompressParam loadLocalMediaCompressParams error");
        } finally {
            FileUtils2.closeQuietly(in);
            FileUtils2.closeQuietly(br);
        }

        return param;
    }
}
