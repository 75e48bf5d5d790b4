package stickercache;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The sticker picker's icon list as last fetched from a sticker config URL, kept in the app's files
 * so the picker still shows stickers when the config can't be fetched.
 */
public class StickerIconCache {
    private static final StickerIconCache INSTANCE = new StickerIconCache();

    public static StickerIconCache getInstance() {
        return INSTANCE;
    }

    /** The list saved for the URL, or null when there is none. */
    public synchronized List<StickerIcon> loadIcons(String jobId, String configUrl) {
        File file = cacheFile(configUrl);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new Gson().fromJson(json, new TypeToken<List<StickerIcon>>() {
            }.getType());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public synchronized void saveIcons(String jobId, String configUrl, List<StickerIcon> icons) {
        File file = cacheFile(configUrl);
        if (file == null || icons == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new Gson().toJson(icons).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fresh list keeps the picker's order of the stickers it already showed: the fresh icons
     * that were cached come first, in their cached order, then the new ones.
     */
    public void mergeIcons(List<StickerIcon> cached, List<StickerIcon> fresh) {
        if (cached == null || cached.isEmpty() || fresh == null) {
            return;
        }
        Set<String> freshIds = new HashSet<>();
        for (StickerIcon icon : fresh) {
            freshIds.add(icon.imageId);
        }
        List<StickerIcon> merged = new ArrayList<>();
        Set<String> placed = new HashSet<>();
        for (StickerIcon icon : cached) {
            if (freshIds.contains(icon.imageId) && placed.add(icon.imageId)) {
                for (StickerIcon f : fresh) {
                    if (TextUtils.equals(f.imageId, icon.imageId)) {
                        merged.add(f);
                        break;
                    }
                }
            }
        }
        for (StickerIcon icon : fresh) {
            if (placed.add(icon.imageId)) {
                merged.add(icon);
            }
        }
        fresh.clear();
        fresh.addAll(merged);
    }

    private File cacheFile(String configUrl) {
        Context context = MediaSDKSupportLibrary.get().getApplicationContext();
        if (context == null || TextUtils.isEmpty(configUrl)) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "sticker_icons");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, Integer.toHexString(configUrl.hashCode()) + ".json");
    }
}
