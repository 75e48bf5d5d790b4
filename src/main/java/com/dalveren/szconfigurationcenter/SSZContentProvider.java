/*
 * Provides no data at all: every query, insert, update, delete and getType call returns null or 0.
 * The provider is used only for its onCreate, which Android runs at process start before
 * Application.onCreate, to store the application context and start a video configuration fetch.
 */
package com.dalveren.szconfigurationcenter;

import app.videoconfig.SzContextHolder;
import app.videoconfig.VideoConfigManager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SSZContentProvider extends ContentProvider {

    public SSZContentProvider() {
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The application context, not the provider's own context, is passed, so the stored
        // reference is not tied to a shorter-lived component.
        SzContextHolder.getInstance(getContext().getApplicationContext());
        VideoConfigManager.getInstance().fetchConfig();
        // Returning true reports that the provider loaded successfully.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
