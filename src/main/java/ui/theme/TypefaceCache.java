/*
 * Loads typefaces by name and memoizes them in a shared map guarded by its own lock, so each
 * successfully loaded name is built once across threads.
 */
package ui.theme;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class TypefaceCache {

    public static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

    public static Typeface loadTypeface(Context context, String assetFontPath) {
        synchronized (cache) {
            if (!cache.containsKey(assetFontPath)) {
                try {
                    Typeface t;
                    // The two system family names bypass the assets folder; any other name is read
                    // from fonts/ under assets.
                    if (assetFontPath.equals("sans-serif")) {
                        t = Typeface.SANS_SERIF;
                    } else if (assetFontPath.equals("sans-serif-medium")) {
                        t = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                    } else {
                        t = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", assetFontPath));
                    }
                    cache.put(assetFontPath, t);
                } catch (RuntimeException e) {
                    // Failures are not cached, so the next call retries the load.
                    return null;
                }
            }
            return cache.get(assetFontPath);
        }
    }
}
