/*
 * Wraps the inherited text-asset loader so that any throwable from the parent implementation is
 * logged and turned into an empty result.
 */
package com.dalveren.android.react.impl.provider

import com.facebook.react.bridge.ReactApplicationContext
import com.dalveren.react.sdk.bridge.modules.app.fileloader.FileLoaderModuleProvider
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.FileData
import app.log3.LogManager

class SafeFileLoaderModuleProvider(reactContext: ReactApplicationContext) :
    FileLoaderModuleProvider(reactContext) {
    override fun loadTextAsset(filename: String?, promise: PromiseResolver<FileData>) {
        try {
            super.loadTextAsset(filename, promise)
        } catch (t: Throwable) {
            LogManager.logError(TAG) { "loadTextAsset error:$t" }
            // The promise is resolved with FileData(null, 0) rather than rejected, so callers see
            // an empty file instead of an error.
            promise.resolve(FileData(null, 0))
        }
    }

    companion object {
        private const val TAG = "SafeFileLoaderModuleProvider"
    }
}
