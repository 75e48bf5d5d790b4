/*
 * Open holder of image resize flags: crop and scale on, progressive off, no resize types.
 */
package app.view

import com.pellavio.android.image.service.EnumImageResizeOpts

open class ResizeOptions2(
    val enableCrop: Boolean = true,
    val enableScale: Boolean = true,
    val enableProgressive: Boolean = false,
    val resizeTypes: EnumImageResizeOpts? = null
)
