/*
 * Performs the first upload step: it posts a URL-encoded form that describes the file and returns
 * the server's ObtainFileResponse. A non-success status becomes code 1003, and the error body is
 * parsed as a CommonErrorResponse when one is present. A success with an empty body becomes 1004.
 */
package com.dalveren.gfs.uploader.data

import app.log3.LogManager
import com.dalveren.android.base.common.checker.FileChecker
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.gfs.uploader.error.GFSUploadException
import filecache.CacheEntry
import okhttp3.FormBody
import okhttp3.RequestBody
import com.google.gson.reflect.TypeToken
import upload.model.CommonErrorResponse
import upload.model.ObtainFileResponse
import upload.model.UploadApi

class ObtainFileRequest {

    fun run(
        requestService: UploadApi,
        info: CacheEntry
    ): ObtainFileResponse {
        val body: RequestBody = buildRequestBody(info)
        // execute() blocks the calling thread until the response arrives.
        val resp = requestService
            .obtainFile(
                hashMapOf("Content-type" to "application/x-www-form-urlencoded"),
                body
            ).execute()

        if (!resp.isSuccessful) {
            val errorStr = resp.errorBody()?.string()
            LogManager.logError("GFSUploader") { "[obtain] ${info.file.name} fail, errorBody=$errorStr." }
            throw GFSUploadException(
                1003, "obtain file request fail",
                file = info.file,
                errorBody = if (errorStr == null) null
                else Gsons.defaultGson.safelyFromJsonStringWithType(
                    errorStr,
                    object : TypeToken<CommonErrorResponse>() {}.type
                )
            )
        }

        val obtainFileResponse = resp.body()
        LogManager.logInfo("GFSUploader") { "[obtain] ${info.file.name} success." }
        return obtainFileResponse ?: throw GFSUploadException(
            1004, "obtain file response empty",
            file = info.file
        )
    }

    private fun buildRequestBody(info: CacheEntry): RequestBody {
        // The entry's name is used as the digest when it is not blank. Otherwise the file is
        // hashed, and if that yields null, the RuntimeException reaches the uploader, which wraps
        // it as code 1000.
        val md5 = info.name.takeUnless {
            it.isNullOrBlank()
        } ?: FileChecker.md5(info.file)
        ?: throw RuntimeException("can't obtain md5")

        val builder = FormBody.Builder()
        // One length is read and reused for both chunksize and filesize because chunknum is fixed
        // at 1. For example, a 5,000-byte file sends 5000 in both fields.
        val fileSize = info.file.length()
        return builder
            .addNullableIntParam("sender", info.sizeLimit)
            .addStringParam("token", info.mimeType)
            .addIntParam("chunknum", 1)  // 暂不支持分片
            .addLongParam("chunksize", fileSize)
            .add("md5", md5)
            .addLongParam("filesize", fileSize)
            .addIntParam("from", info.priority)
            .addIntParam("type", info.maxRetries)
            .addIntParam("app", info.timeout)
            .addIntParam("os", 1) // 固定为1
            .build()
    }

    fun FormBody.Builder.addIntParam(key: String, value: Int) =
        add(key, value.toString())

    fun FormBody.Builder.addLongParam(key: String, value: Long) = add(key, value.toString())

    /**
     * Unlike the other helpers, a null value adds no field at all rather than an empty or zero
     * one.
     */
    fun FormBody.Builder.addStringParam(key: String, value: String?) =
        apply { value?.let { add(key, value) } }

    fun FormBody.Builder.addNullableIntParam(key: String, value: Int?) =
        add(key, (value ?: 0).toString())
}
