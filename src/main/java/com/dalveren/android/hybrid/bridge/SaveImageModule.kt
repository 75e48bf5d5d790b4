/*
 * Saves an image named by a web bridge request into the device's shared image collection and
 * replies to the caller with SUCCESS or FAILURE. doRequest checks the request, the Activity
 * context and, below Android Q, the storage write permission, and replies FAILURE at the first
 * check that fails. Data URLs are decoded from Base64 in saveBase64, while other URLs are
 * downloaded through INetworkService in execute on the IO dispatcher. Both paths create a
 * MediaStore entry with createPhotoUri and write into it through safelyUse, which closes the
 * stream and turns errors into null.
 */
package com.dalveren.android.hybrid.bridge

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalveren.android.network.service.INetworkService
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.image.SaveImageRequest
import app.image.SaveImageResponse
import app.image.extractDataUrlPayload
import app.image.isDataUrl
import java.io.Closeable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.util.LazyFactory
import bridge.typed.WebRequest

class SaveImageModule(context: Context) : WebRequest<SaveImageRequest, SaveImageResponse>(
  context,
  SaveImageRequest::class.java,
  SaveImageResponse::class.java
) {

  /**
   * Shared response instances: SUCCESS carries 1 and FAILURE carries 0, and every outcome reuses
   * one of them.
   */
  private companion object {

    const val TAG = "bridge.saveImage"

    val SUCCESS = SaveImageResponse(
      1
    )

    val FAILURE = SaveImageResponse(
      0
    )
  }

  override fun getTag(): String = "saveImage"

  /**
   * The service lookup is wrapped in LazyFactory, and fetchNetworkService reads its value.
   * doRequest treats a null value as no service and replies FAILURE.
   */
  private val networkService = LazyFactory.create {
    SpearServiceLoader.getService(INetworkService::class.java)
  }

  /**
   * From Android Q onward no permission is checked and this returns true. On older releases
   * WRITE_EXTERNAL_STORAGE must already be granted.
   */
  private fun hasWritePermission(context: Context): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
      ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      ) == PackageManager.PERMISSION_GRANTED
  }

  /**
   * Inserts an empty MediaStore image entry whose display name is fileName plus ".jpg", so "cat"
   * becomes "cat.jpg". Returns null when the resolver gives back no Uri.
   */
  private suspend fun createPhotoUri(
    fileName: String
  ): Uri? {
    // Q and later address the primary external volume by name, and older releases use the fixed
    // external content Uri.
    val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // available 29+
      MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    // Only the insert runs on the immediate dispatcher. Choosing the collection Uri needs no
    // dispatcher switch.
    return withContext(HandlerDispatchers.immediateDispatcher) {
      val details = ContentValues()
      details.put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.jpg")
      context.contentResolver.insert(path, details)
    }
  }

  @WorkerThread
  private suspend fun execute(
    service: INetworkService,
    request: SaveImageRequest,
    context: Context
  ) {
    // create uri
    val imageUriResult = runCatching {
      createPhotoUri(request.filename)
    }
    // Both an exception from createPhotoUri and a null Uri end here. The log shows the exception
    // when there was one.
    val uri = imageUriResult.getOrNull()
    if (uri == null) {
      LogManager.logInfo(TAG) {
        "execute() >>> fail to generate image uri for some reason:${imageUriResult.exceptionOrNull()}"
      }
      deliverResponse(FAILURE)
      return
    }

    // A failed save also removes the entry made for it, so the gallery keeps no empty image.
    fun fail() {
      runCatching { context.contentResolver.delete(uri, null, null) }
      deliverResponse(FAILURE)
    }

    // fetch image data
    val rsp = runCatching {
      // Errors thrown by the service are captured in rsp rather than propagated, so fail() can
      // still delete the empty entry.
      service.execute(
        okhttp3.Request.Builder()
          .url(request.imageUrl)
          .build()
      )
    }
    if (rsp.isFailure) {
      LogManager.logInfo(TAG) {
        "execute() >>> fail to req for some reason:${rsp.exceptionOrNull()}"
      }
      fail()
      return
    }

    // write to file
    val responseBody = rsp.getOrNull()?.body()
    // A response without a body fails the same way as a request error and also deletes the entry.
    if (responseBody == null) {
      LogManager.logInfo(TAG) {
        "execute() >>> empty body"
      }
      fail()
      return
    }

    // ret holds null when openOutputStream returns null or when safelyUse caught an error during
    // the copy. Only a completed copy yields its non-null byte count.
    val ret = withContext(HandlerDispatchers.immediateDispatcher) {
      runCatching {
        val fos = context.contentResolver.openOutputStream(uri, "w")
        fos?.safelyUse {
          responseBody.byteStream().copyTo(fos)
        }
      }
    }

    // The body is closed whatever the write outcome, after safelyUse has already closed the output
    // stream.
    responseBody.close()

    // ret can succeed with a null value, so the success log alone does not prove the copy
    // happened. The final getOrNull check below picks between SUCCESS and fail().
    ret.onFailure {
      LogManager.logInfo(TAG) {
        "execute() >>> failure for some reason:\n$it"
      }
    }.onSuccess {
      LogManager.logWarning(TAG) {
        "execute() >>> download image success and insert uri:$uri"
      }
    }

    // trigger callback
    if (ret.getOrNull() != null) deliverResponse(SUCCESS) else fail()
  }

  private fun fetchNetworkService(): INetworkService? {
    return networkService.value
  }

  @VisibleForTesting
  override fun doRequest(request: SaveImageRequest?) {
    // A missing request, an incomplete one, a non-Activity context and a missing permission each
    // reply FAILURE and stop here.
    if (request == null) {
      LogManager.logFatal(TAG) {
        "onBridgeCalled() >>> miss request"
      }
      deliverResponse(
        FAILURE
      )
      return
    }

    if (!request.isComplete()) {
      LogManager.logFatal(TAG) {
        "onBridgeCalled() >>> invalid params:\n" +
          "url:${request.imageUrl}\n" +
          "file.name${request.filename}"
      }
      deliverResponse(
        FAILURE
      )
      return
    }

    LogManager.logDebug(TAG) {
      "onBridgeCalled() >>> params:\n" +
        "url:${request.imageUrl}\n" +
        "file.name${request.filename}"
    }

    // Only an Activity can go on, because requestPermissions below needs one.
    val context = context as? Activity
    if (context == null) {
      LogManager.logFatal(TAG) {
        "onBridgeCalled() >>> miss context"
      }
      deliverResponse(
        FAILURE
      )
      return
    }

    // check permission
    if (!hasWritePermission(context)) {
      LogManager.logFatal(TAG) {
        "onBridgeCalled() >>> need permission request"
      }

      // The permission request is only started here. The caller gets FAILURE at once and must call
      // again after the user answers.
      ActivityCompat.requestPermissions(
        context,
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        233
      )
      deliverResponse(
        FAILURE
      )
      return
    }

    // Data URLs are handled before the service lookup, so they need no network service. They are
    // decoded on the immediate dispatcher.
    if (request.imageUrl.isDataUrl()) {
      GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
        saveBase64(request)
      }
      return
    }

    // get network service
    val service = fetchNetworkService()
    if (service == null) {
      LogManager.logFatal(TAG) {
        "onBridgeCalled() >>> fail to get service"
      }
      deliverResponse(
        FAILURE
      )
      return
    }

    // GlobalScope ties the download to no lifecycle. execute replies through deliverResponse when
    // it finishes.
    GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
      execute(service, request, context)
    }
  }

  private suspend fun saveBase64(request: SaveImageRequest) {
    try {
      // Malformed Base64 makes decode throw an IllegalArgumentException, which the outer catch
      // turns into FAILURE.
      val base64Content = request.imageUrl.extractDataUrlPayload()
      val bytes = Base64.decode(
        base64Content,
        Base64.DEFAULT
      )
      val uri = createPhotoUri(request.filename)
      if (uri == null) {
        LogManager.logInfo(TAG) {
          "saveBase64() >>> failed to create image file"
        }
        deliverResponse(FAILURE)
        return
      }
      // The return inside the lambda leaves saveBase64 after SUCCESS, and safelyUse still closes
      // the stream. If write throws, safelyUse yields null and control falls through to the
      // FAILURE below, the same as when no stream opens.
      context.contentResolver.openOutputStream(uri, "w")?.safelyUse {
        it.write(bytes)
        deliverResponse(SUCCESS)
        return
      }

      LogManager.logInfo(TAG) {
        "saveBase64() >>> failed to open image file"
      }
      deliverResponse(FAILURE)
    } catch (e: Throwable) {
      LogManager.logInfo(TAG) {
        "onBridgeCalled() >>> failed saving base64 str, err: ${e.message}"
      }
      deliverResponse(FAILURE)
    }
  }
}

/**
 * Runs [block] on this stream and always closes it afterwards. A failure inside
 * [block] is logged and reported instead of thrown, and yields null.
 */
private inline fun <T : Closeable, R> T.safelyUse(block: (T) -> R): R? {
  try {
    return block(this)
  } catch (e: Throwable) {
    if (AppContextHolder.isDebug()) {
      Log.d("safelyUse", "block:${e.message}")
    }
    GlobalErrorReporter.report(e, "safelyUse block fail")
  } finally {
    // A failure in close is only logged in debug builds and is never reported, unlike a failure in
    // block.
    try {
      close()
    } catch (e: Throwable) {
      if (AppContextHolder.isDebug()) {
        Log.d("safelyUse", "close:${e.message}")
      }
    }
  }
  // This line is reached only when block threw, since a normal return leaves from inside the try.
  return null
}
