package com.dalveren.react.sdk.bridge.modules.app.fileloader;

import androidx.annotation.NonNull;

import com.facebook.common.internal.ByteStreams;
import com.facebook.common.internal.Files;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.FileData;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.reactmanager.ReactManagerService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class FileLoaderModuleProvider implements IFileLoaderModuleProvider {

    public static final String TAG = "FileLoaderModuleProvider";
    public ReactApplicationContext reactContext;

    public FileLoaderModuleProvider(ReactApplicationContext context) {
        reactContext = context;
    }

    @Override
    public void loadTextAsset(String json, @NonNull PromiseResolver<FileData> promise) throws Exception {
        // Malformed JSON or a missing filename key makes JSONObject throw, and that exception,
        // like any read failure in fromPath, reaches the caller.
        JSONObject argsObj = new JSONObject(json);

        String fileName = argsObj.getString("filename");
        byte[] dataArray = fromPath(fileName);
        String data;
        try {
          data = new String(dataArray, "UTF-8");
          promise.resolve(new FileData(data, 1));
        } catch (IOException ex) {
          promise.resolve(new FileData(null, 0));
        }
    }

    private byte[] fromPath(String subPath) throws Exception {

        ReactManagerService mReactManager = ReactManagerService.get();
        String mAssetPath = mReactManager.getAppSandboxPath(ReactManagerService.get().getAppRecord(reactContext));
        ReactLog.d(TAG, "mAssetPath: " + mAssetPath);

        ReactLog.d(TAG, "readFile fromPath: " + subPath);
        if (mAssetPath.startsWith("assets://")) {
            mAssetPath += File.separator + subPath;
            mAssetPath = mAssetPath.replace("assets://", "");
            try (InputStream in = reactContext.getAssets().open(mAssetPath)) {
                return ByteStreams.toByteArray(in);
            }
        } else if (mAssetPath.startsWith("file:///android_asset")) {
            // The base path is ignored here; subPath is opened from the assets root.
            try (InputStream in = reactContext.getAssets().open(subPath)) {
                return ByteStreams.toByteArray(in);
            }
        } else {
            // Both paths are canonicalized so '..' segments and symlinks resolve before the check;
            // with base /data/app1, 'x/../../secret' becomes /data/secret and is refused.
            String basePath = new File(mAssetPath + File.separator).getCanonicalPath();
            mAssetPath += File.separator + subPath;
            File file = new File(mAssetPath);
            if (!isInside(basePath, file.getCanonicalPath())) {
                throw new IOException("File is outside the app sandbox: " + subPath);
            }
            return Files.toByteArray(file);
        }
    }

    private static boolean isInside(String basePath, String filePath) {
        // The trailing separator stops /data/app1 from matching the sibling /data/app10.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }
}
