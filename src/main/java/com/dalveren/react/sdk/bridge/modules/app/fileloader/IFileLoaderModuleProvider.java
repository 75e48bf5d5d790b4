/*
 * Reads a text asset named in a JSON string, answering with a FileData or throwing.
 */
package com.dalveren.react.sdk.bridge.modules.app.fileloader;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.FileData;

public interface IFileLoaderModuleProvider {

    void loadTextAsset(String json, @NonNull PromiseResolver<FileData> promise) throws Exception;
}
