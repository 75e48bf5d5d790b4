/*
 * Feeds PDF pages from a PdfPageCache into a RecyclerView, one item per page. Binding first
 * applies the page's known aspect ratio, then asks the cache for a bitmap scaled to the list width
 * minus side spacing. A loaded bitmap is applied only if the holder still shows the same position,
 * either at once when attached or when it next attaches, and recycled holders are cleared.
 */
package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemPdfPageBinding
import app.pdf.cache.PdfPageCache
import app.file.preview.DimenRes

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal class PdfAdapter(private val pdfSource: PdfPageCache) :
    RecyclerView.Adapter<PdfAdapter.PageViewHolder>() {

    class PageViewHolder(internal val binding: ItemPdfPageBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {

        private val pageImage = binding.page

        /**
         * Posted to the view's queue so it runs on the UI thread; a null ratio leaves the previous
         * value in place.
         */
        internal fun bindAspectRatio(aspectRatio: Float?) {
            if (aspectRatio != null) {
                pageImage.post {
                    pageImage.setAspectRatio(aspectRatio)
                }
            }
        }

        /**
         * A null bitmap clears the image but keeps the last ratio; otherwise the ratio comes from
         * the bitmap, e.g. 600x800 gives 0.75.
         */
        internal fun bindBitmap(bitmap: Bitmap?) {
            pageImage.post {
                if (bitmap != null) {
                    pageImage.setAspectRatio(bitmap.width.toFloat() / bitmap.height)
                }
                pageImage.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Target render width in pixels; stays 0 until the adapter is attached to a RecyclerView.
     */
    private var itemWidth: Int = 0

    override fun getItemCount(): Int = pdfSource.getPageCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(ItemPdfPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.apply {
            // Recycler width minus the small spacing on both sides, e.g. 1080 - 2*16 = 1048, read
            // once at attach time.
            itemWidth = width - context.resources.getDimensionPixelSize(DimenRes.stack_spacing_small) * 2
        }
    }

    override fun onViewRecycled(holder: PageViewHolder) {
        super.onViewRecycled(holder)
        // Clears the image so a reused holder does not show the previous page while its new one
        // loads.
        holder.bindBitmap(null)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        with(pdfSource) {
            holder.bindAspectRatio(getAspectRatio(position))

            loadBitmap(
                index = position,
                width = itemWidth
            ) {
                it?.apply {
                    with(holder.itemView) {
                        if (ViewCompat.isAttachedToWindow(this)) {
                            // The holder may have been rebound while loading; e.g. page 3's bitmap
                            // arriving after the holder moved to page 7 is dropped.
                            if (holder.adapterPosition == position) {
                                holder.bindBitmap(this@apply)
                            }
                        } else {
                            // Detached views defer binding until they next attach.
                            addOnAttachStateChangeListener(object :
                                    View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                    // The listener removes itself, so later attaches do not rebind
                                    // this old bitmap, and the position is checked again.
                                    this@with.removeOnAttachStateChangeListener(this)
                                    if (holder.adapterPosition == position) {
                                        holder.bindBitmap(this@apply)
                                    }
                                }

                                override fun onViewDetachedFromWindow(v: View) {
                                }
                            })
                        }
                    }
                }
            }
        }
    }
}
