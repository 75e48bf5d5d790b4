/*
 * Exposes a PDF viewer to React Native as the "PdfView" component, which JavaScript drives with a
 * "loadPdf" command carrying a URL. The string command overload maps the name to an id, and the
 * integer overload reads the URL and launches loadPdf. loadPdf downloads the document on the IO
 * dispatcher, then hands the response stream to the PDFView on the main thread. The library
 * callbacks close the stream and emit onLoadSuccess or onLoadFail as direct events to the view's
 * JavaScript props. The width and height props resize the view only when it already has layout
 * params.
 */
package com.dalveren.foody.driver.react.viewmanager

import android.graphics.Color
import android.util.Log
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.github.barteksc.pdfviewer.PDFView
import com.dalveren.android.network.service.INetworkService
import com.dalveren.react.anotation.ReactViewManager
import com.dalveren.react.module.BaseViewManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ReactViewManager("PdfView")
class PdfViewManager : BaseViewManager<PDFView>() {

    companion object {
        const val TAG = "PdfViewManager"

        const val COMMAND_LOAD_PDF = "loadPdf"
        const val COMMAND_ID_LOAD_PDF = 0

        const val EVENT_NAME_ON_LOAD_SUCCESS = "onLoadSuccess"
        const val EVENT_NAME_ON_LOAD_FAIL = "onLoadFail"
    }

    /**
     * The lookup runs once, on first use. The code treats the result as nullable, and when it is
     * null loadPdf ends without sending any event.
     */
    private val netService by lazy {
        SpearServiceLoader.getService(INetworkService::class.java)
    }

    /**
     * The string receiveCommand overload uses this map to turn "loadPdf" into id 0.
     */
    override fun getCommandsMap(): MutableMap<String, Int> {
        return MapBuilder.of(
            COMMAND_LOAD_PDF,
            COMMAND_ID_LOAD_PDF
        )
    }

    /**
     * Each registrationName is the prop name JavaScript uses to receive that direct event.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.of(
            EVENT_NAME_ON_LOAD_SUCCESS,
            MapBuilder.of("registrationName", EVENT_NAME_ON_LOAD_SUCCESS),
            EVENT_NAME_ON_LOAD_FAIL,
            MapBuilder.of("registrationName", EVENT_NAME_ON_LOAD_FAIL)
        )
    }

    @ReactProp(name = "height")
    fun setHeight(view: PDFView, height: Int) {
        // When the view has no layout params yet, the prop is ignored. Reassigning the params
        // makes the view pick up the changed size.
        view.layoutParams?.run {
            this.height = height
            view.layoutParams = this
        }
    }

    @ReactProp(name = "width")
    fun setWidth(view: PDFView, width: Int) {
        view.layoutParams?.run {
            this.width = width
            view.layoutParams = this
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): PDFView {
        return PDFView(reactContext, null).apply {
            setBackgroundColor(Color.WHITE)
        }
    }

    override fun receiveCommand(root: PDFView, commandId: Int, args: ReadableArray?) {
        LogManager.logDebug(
            TAG
        ) { "receive command : view = $root, commandId = $commandId, arg: $args" }
        when (commandId) {
            COMMAND_ID_LOAD_PDF -> {
                // If args is null the URL becomes null. If reading index 0 throws (for example on
                // an empty array), the exception is logged and the URL is also treated as missing.
                val url = try {
                    args?.getString(0)
                } catch (e: Exception) {
                    LogManager.logInfo(TAG) { "${e.message}" }
                    null
                }
                if (url == null) {
                    LogManager.logFatal(TAG) { "Could not read url from args, fail to load pdf." }
                    return
                }
                // loadPdf picks its own dispatchers, so the context this launches in does not
                // decide where the work runs.
                GlobalScope.launch {
                    loadPdf(root, url)
                }
            }
        }
    }

    override fun receiveCommand(root: PDFView, commandId: String?, args: ReadableArray?) {
        LogManager.logDebug(
            TAG
        ) { "receive command : view = $root, commandId = $commandId, arg: $args" }
        // Command names missing from the map are ignored. For example, "loadPdf" maps to 0 and is
        // passed to the integer overload.
        getCommandsMap()[commandId]?.run {
            receiveCommand(root, this, args)
        }
    }

    private suspend fun loadPdf(view: PDFView, url: String) {
        withContext(HandlerDispatchers.ioDispatcher) {
            // Events can only be emitted through a ThemedReactContext, so any other context stops
            // the load before a request is made.
            val ctx = (view.context as? ThemedReactContext) ?: return@withContext
            val resp = netService?.doGet(url)
            // A null response or a failed status code ends the load without emitting onLoadFail;
            // only a log entry is written.
            if (resp == null) {
                return@withContext
            } else if (!resp.isSuccessful) {
                LogManager.logFatal(TAG) { "Request fail, code: ${resp.code()}, msg: ${resp.message()}" }
                return@withContext
            } else {
                LogManager.logWarning(TAG) { "Request succeed, code: ${resp.code()}, msg: ${resp.message()}" }
            }
            // Configuring the PDFView must happen on the main thread; immediate skips the
            // re-dispatch when already on it.
            withContext(HandlerDispatchers.mainDispatcher.immediate) {
                // A null body ends the load silently, with no event sent.
                val stream = resp.body()?.byteStream() ?: return@withContext
                // Failures are reported, and the stream is closed once decoding ends or when load cannot start
                var loadStarted = false
                try {
                    view.fromStream(stream).apply {
                        // Sends an empty map as the onLoadFail payload after closing the stream.
                        this.onError { exception ->
                            runCatching { stream.close() }
                            LogManager.logInfo(TAG) { "Load pdf fail, $exception" }
                            ctx.getJSModule(RCTEventEmitter::class.java)
                                .receiveEvent(view.id, EVENT_NAME_ON_LOAD_FAIL, Arguments.createMap())
                        }
                        // The page count only goes to the log; the success event carries an empty
                        // map.
                        this.onLoad { pageNum ->
                            runCatching { stream.close() }
                            LogManager.logWarning(TAG) { "Load pdf success! page num: $pageNum" }
                            ctx.getJSModule(RCTEventEmitter::class.java)
                                .receiveEvent(
                                    view.id,
                                    EVENT_NAME_ON_LOAD_SUCCESS,
                                    Arguments.createMap()
                                )
                        }
                        // Sets the gap between pages to 8.
                        this.spacing(8)
                        this.load()
                        loadStarted = true
                    }
                } catch (e: Throwable) {
                    if (AppContextHolder.isDebug()) {
                        Log.d("safelyUse", "block:${e.message}")
                    }
                    GlobalErrorReporter.report(e, "safelyUse block fail")
                } finally {
                    // When load() never returned, neither callback will close the stream, so it is
                    // closed here and any close error is swallowed.
                    if (!loadStarted) try {
                        stream.close()
                    } catch (e: Throwable) {
                        if (AppContextHolder.isDebug()) {
                            Log.d("safelyUse", "close:${e.message}")
                        }
                    }
                }
            }
        }
    }
}
