package com.dalveren.foody.driver.selfregistration.camera.common

import app.upload2.UploadS3Response
import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The camera screens' picture uploads: to S3 through the API host (the same path as
 * app.upload2.UploadApi, by scene) and to the admin CDN through the file host.
 */
interface FileUploadService {
    @Multipart
    @POST("/api/driver/files/-/action/upload")
    fun uploadS3(@Query("scene") scene: String, @Part file: MultipartBody.Part): Call<UploadS3Response>

    @Multipart
    @POST("/upload")
    fun uploadFile(@Part file: MultipartBody.Part): Call<FileUploadResponse>
}

class FileUploadResponse(@SerializedName("result") val result: Result?) {
    class Result(@SerializedName("url") val url: String?)
}
