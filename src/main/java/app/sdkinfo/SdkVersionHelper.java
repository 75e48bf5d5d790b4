/*
 * Loads SDK version entries from JSON files at the root of the app's assets and streams them as
 * lists through an RxJava Flowable. loadSdkInfos reads each .json file with readStream, parses it
 * with parseSdkInfo, and emits the valid entries in batches, completing once every file has been
 * tried. The work is subscribed on the io scheduler from app.scheduler.Schedulers.
 */
package app.sdkinfo;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dalveren.sz.sdkversions.SDKVersionInfo;

import io.reactivex.BackpressureStrategy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.scheduler.Schedulers;
import io.reactivex.Flowable;

public class SdkVersionHelper {
    /**
     * Returns null when Gson yields nothing, when artifactId is null or empty, or when parsing
     * throws. Failures are logged at debug level and never propagate.
     */
    @Nullable
    public final SDKVersionInfo parseSdkInfo(String content) {
        try {
            SDKVersionInfo versionInfo = new Gson().fromJson(content, SDKVersionInfo.class);
            if (versionInfo == null ||
                    TextUtils.isEmpty(versionInfo.artifactId)) {
                return null;
            }
            return versionInfo;
        } catch (Exception e) {
            Log.d("SDKVersionHelper", "analysisJson failed skip " + content + "\n" + e);
        }
        return null;
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped. On a read error, the text
     * read so far is returned, and both the stream and the reader are closed in finally.
     */
    public final String readStream(InputStream inputStream) {
        StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out.toString();
    }

    public Flowable<List<SDKVersionInfo>> loadSdkInfos(Context context) {
        // BUFFER holds every emitted batch until the subscriber requests it.
        return Flowable.<List<SDKVersionInfo>>create(emitter -> {
            AssetManager manager = context.getAssets();
            // It starts as an empty array, so if listing throws, the loop does nothing and the
            // stream completes without emitting.
            String[] fileNames = new String[0];
            try {
                fileNames = manager.list("");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null listing emits one empty list before completing.
            if (fileNames == null) {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
                return;
            }
            List<SDKVersionInfo> buffer = new ArrayList<>();
            for (String fileName : fileNames) {
                if (!fileName.endsWith(".json")) {
                    continue;
                }
                try {
                    SDKVersionInfo sdkVersionInfo = parseSdkInfo(readStream(manager.open(fileName)));
                    if (sdkVersionInfo != null) {
                        buffer.add(sdkVersionInfo);
                    }
                    // Emit parsed entries in batches of 20
                    if (buffer.size() >= 20) {
                        // Each full batch is handed off and a fresh list is started, so an emitted
                        // list is never changed afterwards. For example, 45 valid files emit
                        // batches of 20, 20, then 5.
                        emitter.onNext(buffer);
                        buffer = new ArrayList<>();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The leftover partial batch is emitted only if it is non-empty.
            if (buffer.size() > 0) {
                emitter.onNext(buffer);
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }
}
