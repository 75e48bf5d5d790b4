package com.dalveren.sz.mediasdk.mediautils.cache;

import android.content.Context;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.SSZMediaCacheCommonController;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import app.result.GsonHolder;

/**
 * The app's one media resource cache. Its controller is built from the cache config the server
 * last sent, kept in a file so it outlives the process, or from an empty config before one came;
 * a new config replaces the controller.
 */
public class SSZMediaCacheManager {
    public static SSZMediaCacheManager instance;

    public final Context context;
    public final File configFile;
    public SSZMediaCacheCommonController controller;

    public SSZMediaCacheManager(Context context) {
        this.context = context.getApplicationContext();
        this.configFile = new File(this.context.getFilesDir(), "media_sdk_cache_config.json");
    }

    public static synchronized SSZMediaCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new SSZMediaCacheManager(context);
        }
        return instance;
    }

    public synchronized SSZMediaCacheCommonController getController() {
        if (controller == null) {
            controller = new SSZMediaCacheCommonController(context, loadConfig());
        }
        return controller;
    }

    public synchronized void updateConfigFile(SSZMediaCacheConfig config) {
        try (Writer writer = new FileWriter(configFile)) {
            GsonHolder.gson.toJson(config, writer);
        } catch (IOException e) {
            Log.e("SSZMediaCacheManager", "cache config not saved", e);
            return;
        }
        if (controller != null) {
            controller.release();
            controller = null;
        }
    }

    public SSZMediaCacheConfig loadConfig() {
        if (configFile.exists()) {
            try (Reader reader = new FileReader(configFile)) {
                SSZMediaCacheConfig config = GsonHolder.gson.fromJson(reader, SSZMediaCacheConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (IOException | RuntimeException e) {
                Log.e("SSZMediaCacheManager", "cache config unreadable", e);
            }
        }
        return new SSZMediaCacheConfig();
    }
}
