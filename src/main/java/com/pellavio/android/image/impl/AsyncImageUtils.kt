/*
 * Extension helpers that keep per-view image-loading state in view tags: a URI list, a
 * DraweeHolder and a PipelineDraweeControllerBuilder, each under its own resource id. The readers
 * cast the tag and yield null when it is missing or of another type, while pipelineBuilder creates
 * and stores a builder on first access. clearAll drops all three tags together. The file also maps
 * resize enums to preset sizes and loads drawables without throwing on missing ids.
 */
package com.pellavio.android.image.impl

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeHolder
import com.facebook.imagepipeline.common.ResizeOptions
import com.pellavio.android.image.service.AsyncImageView
import com.pellavio.android.image.service.EnumImageResizeOpts
import imageres.R
import app.log3.LogManager
import java.util.LinkedList

/**
 * Reuses the stored list or starts a new one, then writes the list back to the tag so a new list
 * gets stored; entries keep insertion order, so lastUri returns the most recent one.
 */
fun AppCompatImageView.addUri(uri: Uri) = apply {
    (uris ?: LinkedList()).apply {
        add(uri)
        setTag(R.id.AsyncImageView_Uris, this)
    }
}

/**
 * A null receiver, or any value not listed, falls to null, meaning no resize.
 */
fun EnumImageResizeOpts?.getResizeOptions(): ResizeOptions? {
    return when(this) {
        EnumImageResizeOpts.THUMB_NAIL -> PresetResizeOptions.sThumbNail
        EnumImageResizeOpts.TWO_IN_A_ROW -> PresetResizeOptions.sTwoInARow
        EnumImageResizeOpts.THREE_IN_A_ROW -> PresetResizeOptions.sThreeInARow
        EnumImageResizeOpts.SCREEN_WIDE -> PresetResizeOptions.sScreenWidth
        else -> null
    }
}

fun AsyncImageView.clearAll() = apply {
    clearDraweeHolder()
    clearUris()
    clearPipelineBuilder()
}

fun AsyncImageView.clearPipelineBuilder() = apply {
    setTag(R.id.AsyncImageView_PipelineDraweeControllerBuilder, null)
}

fun AsyncImageView.clearDraweeHolder() = apply {
    setTag(R.id.AsyncImageView_DraweeHolder, null)
}

fun AsyncImageView.clearUris() = apply {
    setTag(R.id.AsyncImageView_Uris, null)
}

/**
 * An id of -1 returns null without any lookup; a missing resource is logged and yields null
 * instead of throwing.
 */
fun Context.getDrawableSafely(id: Int): Drawable? {
    return if(id == -1) null
    else try {
        // Context.getDrawable is used only above Lollipop; Lollipop and older go through the
        // Resources call.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) getDrawable(id)
        else resources.getDrawable(id)
    } catch(e: Resources.NotFoundException) {
        LogManager.logInfo("AsyncImageUtils") { "getDrawableSafely() >>> Resources.NotFoundException while loading res.id[$id]:$e" }
        null
    }
}

val DraweeHolder<*>.genericHierarchy: GenericDraweeHierarchy?
    get() = hierarchy as? GenericDraweeHierarchy
val AppCompatImageView.draweeHolder: DraweeHolder<*>?
    get() = getTag(R.id.AsyncImageView_DraweeHolder) as? DraweeHolder<*>
val AppCompatImageView.lastUri: Uri?
    get() = uris?.lastOrNull()
/**
 * The first read creates a builder through Fresco and stores it, so later reads return the same
 * instance until clearPipelineBuilder runs.
 */
val AppCompatImageView.pipelineBuilder: PipelineDraweeControllerBuilder
    get() = (getTag(R.id.AsyncImageView_PipelineDraweeControllerBuilder) as? PipelineDraweeControllerBuilder
        ?: Fresco.newDraweeControllerBuilder().also {
            setTag(R.id.AsyncImageView_PipelineDraweeControllerBuilder, it)
        })
/**
 * Null if the tag is absent, is not a LinkedList, or holds any non-Uri element; an empty list
 * passes the check and is returned.
 */
val AppCompatImageView.uris: LinkedList<Uri>?
    get() = (getTag(R.id.AsyncImageView_Uris) as? LinkedList<*>)?.run {
        if(all { it is Uri }) this as? LinkedList<Uri> else null
    }

fun AppCompatImageView.setDraweeHolder(draweeHolder: DraweeHolder<*>?) = apply {
    setTag(R.id.AsyncImageView_DraweeHolder, draweeHolder)
}
