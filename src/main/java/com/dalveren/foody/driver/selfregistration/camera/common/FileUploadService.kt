package com.dalveren.foody.driver.selfregistration.camera.common

import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The camera screens' picture upload to the admin CDN through the file host.
 */
interface FileUploadService {
    @Multipart
    @POST("/upload")
    fun uploadFile(@Part file: MultipartBody.Part): Call<FileUploadResponse>
}

class FileUploadResponse(@SerializedName("result") val result: Result?) {
    class Result(@SerializedName("url") val url: String?)
}
