/*
 * Shows an image with editable selection boxes inside a React Native view. A JSON config is
 * validated and stored, and then a measure and layout pass is forced. Measuring loads the image
 * through Glide at the view's measured width, then hands the image and boxes to the inflated
 * selection view. Box edits and config errors go back to JavaScript as ResultEvent and ErrorEvent
 * through the UI manager's event dispatcher, tagged with this view's id.
 */
package com.dalveren.react.sdk.view.boundbox

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.dalveren.react.sdk.R
import com.dalveren.react.sdk.view.boundbox.event.ErrorEvent
import com.dalveren.react.sdk.view.boundbox.event.ResultEvent
import com.dalveren.react.sdk.view.protocol.Box
import com.dalveren.react.sdk.view.protocol.ImageBoundBoxViewConfig
import com.dalveren.selectionview.listener.BoxChangeType
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.layout_image_bound_box_view.view.*
import com.bumptech.glide.Glide
import app.selectionbox.Box as SelectionBox
import app.selection.BoxChangeListener

public class ImageBoundBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Boxes from the last accepted config; validation keeps this list non-empty before drawing
     * reads its first entry.
     */
    private val originalBoxes = ArrayList<Box>()
    val reactContext = context as ReactContext
    private var bgImageUri = Uri.EMPTY

    private var uploadImgWidth = 0
    private var uploadImgHeight = 0
    /**
     * Set by each accepted config so the next measure reloads the image even when one is already
     * shown.
     */
    private var reloadPending = false

    /**
     * Throws at construction if the context has no UIManagerModule.
     */
    private val eventDispatcher = reactContext.getNativeModule(
        UIManagerModule::class.java
    )!!.eventDispatcher

    private fun drawBoxesOnCanvas() {
        val newBoxes: MutableList<SelectionBox> =
            ArrayList(originalBoxes.size)
        for (box in originalBoxes) {
            newBoxes.add(
                SelectionBox(
                    box.boxId,
                    box.top,
                    box.left,
                    box.width,
                    box.height
                )
            )
        }
        if (selection_view != null) {
            // The first box's id goes with the list; validateParams guarantees that it exists.
            selection_view.setBoxes(newBoxes, originalBoxes[0].boxId)
        }
    }

    private fun onChanged(currentBox: Box?, changeType: Int) {
        if (currentBox == null) {
            return
        }
        eventDispatcher.dispatchEvent(
            ResultEvent(
                id,
                currentBox,
                changeType
            )
        )
    }

    private fun onError(errorCode: Int) {
        eventDispatcher.dispatchEvent(
            ErrorEvent(
                id,
                errorCode
            )
        )
    }

    private fun setBackgroundImage() {
        // Nothing is loaded until a config has set the uri.
        if (bgImageUri.toString() == "") return

        // Skipped once a drawable is set and no new config is pending, or before the view has a
        // measured width.
        if ((selection_view.drawable == null || reloadPending) && selection_view.measuredWidth != 0) {
            reloadPending = false
            // The target asks for a square of the measured width; FitWidthTransformation then
            // keeps that width and scales the height by the image's aspect ratio.
            val target = object : CustomTarget<Bitmap?>(
                selection_view.measuredWidth,
                selection_view.measuredWidth
            ) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    if (selection_view != null) {
                        selection_view.setImage(
                            resource,
                            uploadImgWidth,
                            uploadImgHeight
                        )
                        // Boxes are redrawn only after the new image and upload size are set, so
                        // every reload places them against the current image.
                        drawBoxesOnCanvas()
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }

            Glide.with(context)
                .asBitmap()
                .load(bgImageUri)
                .apply(RequestOptions.bitmapTransform(FitWidthTransformation()))
                .into(target)
        }
    }

    /**
     * Checks run in order and only the first failure is reported: empty boxes give 22, a missing
     * uri 21, width 23 and height 24.
     */
    private fun validateParams(config: ImageBoundBoxViewConfig): Boolean {
        if (config.boxes.isEmpty()) {
            onError(22)
            return false
        }

        if (config.uri.isNullOrEmpty()) {
            onError(21)
            return false
        }

        if (config.width <= 0) {
            onError(23)
            return false
        }

        if (config.height <= 0) {
            onError(24)
            return false
        }

        return true
    }

    fun notifyDataChanged(config: ImageBoundBoxViewConfig) {

        if (!validateParams(config)) return

        //Parse uri
        try {
            // A parse failure reports the same code as a missing uri and leaves the earlier boxes
            // and sizes untouched.
            bgImageUri = Uri.parse(config.uri)
        } catch (e: Exception) {
            e.printStackTrace()
            onError(21)
            return
        }

        originalBoxes.clear()
        originalBoxes.addAll(config.boxes)

        uploadImgWidth = config.width
        uploadImgHeight = config.height
        reloadPending = true

        // This override also posts measureAndLayout, which reaches onMeasure and starts the image
        // load.
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Centers the selection view vertically when it is shorter than the scroll view; for
        // example, heights 300 and 500 give top 100 and bottom 400.
        if (selection_view.measuredHeight < scroll_view.measuredHeight) {
            val calTop = (scroll_view.measuredHeight - selection_view.measuredHeight) / 2
            val calBottom = calTop + selection_view.measuredHeight
            selection_view.layout(selection_view.left, calTop, selection_view.right, calBottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Every measure pass retries the load, which only proceeds once a width is known.
        setBackgroundImage()
    }

    override fun requestLayout() {
        super.requestLayout()
        // Besides the normal request, a posted pass re-measures and re-lays out this view at its
        // current size on a later loop iteration.
        post(measureAndLayout)
    }

    init {
        inflate(context, R.layout.layout_image_bound_box_view, this)

        // Turns each selection-view change back into a protocol Box and sends it to JavaScript
        // with the change type's value.
        selection_view.setOnBoxChangeListener(object : BoxChangeListener {
            override fun onBoxChanged(box: SelectionBox, changeType: BoxChangeType) {
                onChanged(
                    Box(
                        box.boxId,
                        box.top,
                        box.left,
                        box.width,
                        box.height
                    ), changeType.value
                )
            }
        })
    }

    /**
     * Uses EXACTLY specs at the current width and height, then lays out at the current bounds.
     */
    private val measureAndLayout = Runnable {
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        layout(left, top, right, bottom)
    }
}
