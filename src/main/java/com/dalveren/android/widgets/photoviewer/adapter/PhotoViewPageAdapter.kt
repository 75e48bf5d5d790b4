/*
 * Supplies ViewPager pages that show a list of photos. Each page is a ViewHolder, cached by
 * position and reused when that page is instantiated again. Instantiation adds the root view,
 * routes taps to clickListener and starts a spinning loading indicator. It then starts a thumbnail
 * load into the background view when the photo type is 3, and a full image load into the photo
 * view. Loads and their callbacks run as coroutines in the scope that findLifecycleScope returns;
 * with no scope, nothing loads. A full load that succeeds hides the indicator and shows the photo
 * view, and one that fails hides the photo view.
 */
package com.dalveren.android.widgets.photoviewer.adapter

import android.content.Context
import android.net.Uri
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import com.pellavio.android.image.service.AsyncImageView
import com.dalveren.android.widgets.photoviewer.data.PhotoData
import com.dalveren.android.widgets.photoviewer.widgets.PhotoDraweeView
import kotlinx.coroutines.launch
import app.log3.LogManager
import res.R
import app.util.LazyFactory
import app.view.MeasureCallback

class PhotoViewPageAdapter(
    private val context: Context,
    private val photoDataList: List<PhotoData>,
    private val isNeedShowFailStatus:Boolean
) : PagerAdapter() {
    var clickListener: OnPhotoClickListener? = null
    private val circleLoadingAnim = AnimationUtils.loadAnimation(context, R.anim.circle_loading).apply {
        interpolator = LinearInterpolator()
    }

    /**
     * Holders are never removed from this array, so destroyItem only detaches a view, and a later
     * instantiateItem for the same position reuses that holder.
     */
    private val mViewHolders: SparseArray<ViewHolder> by LazyFactory.create {
        SparseArray<ViewHolder>()
    }

    override fun getCount(): Int {
        return photoDataList.size
    }

    /**
     * instantiateItem returns the holder's root view as the page key, so a plain equality check
     * matches a page to its view.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        mViewHolders[position]?.let {
            container.removeView(it.rootView)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A reused holder gets its listeners and loads applied again on every instantiation.
        val holder = mViewHolders[position] ?: createViewHolder()
        mViewHolders.put(position, holder)

        holder.apply {
            container.addView(rootView)
            rootView.setOnClickListener { clickListener?.onClick() }
            photoView.setOnPhotoTapListener { _, _, _ -> clickListener?.onClick() }
            showLoading(processBar)
            loadThumbIfNeeded(photoDataList[position], this)
            loadImage(photoDataList[position], this, isThumb = false)
        }

        return holder.rootView
    }

    private fun findLifecycleScope(): LifecycleCoroutineScope? {
        // context is checked as Any so the Fragment branch compiles
        val owner: Any = context
        return when (owner) {
            is ComponentActivity -> owner.lifecycleScope
            is Fragment -> owner.lifecycleScope
            else -> null
        }
    }

    private fun loadThumbIfNeeded(photoData: PhotoData, holder: ViewHolder) {
        // 加载缩略图
        if (photoData.photoType == 3) {
            loadImage(photoData, holder, isThumb = true)
        }
    }

    private fun loadImage(photoData: PhotoData, holder: ViewHolder, isThumb: Boolean) {
        var path = photoData.url
        var type = photoData.photoType

        if (isThumb) {
            path = photoData.thumbUrl
            type = photoData.thumbPhotoType
        }

        val photoPrefix = when (type) {
            1 -> "asset:///"
            2 -> "file://"
            else -> ""
        }

        // empty check
        if (path.isEmpty()) {
            // Returning here starts no load, so for a full image with an empty url the loading
            // indicator keeps spinning and no success or failure callback ever arrives.
            return
        }
        val uri = Uri.parse(photoPrefix + path)
        loadImageByUri(holder, uri, isThumb)
    }

    // status
    private fun showFailStatus(holder: ViewHolder) {
        // The photo view is hidden even when fail status is disabled, and in that case the
        // indicator keeps running and bgView is left as it was.
        holder.photoView.visibility = View.GONE
        if(!isNeedShowFailStatus){
            return
        }
        hideLoading(holder.processBar)
        holder.bgView.visibility = View.VISIBLE

        holder.bgView.setPlaceHolder(R.drawable.icon_no_network)
    }

    private fun showLoaded(holder: ViewHolder, isThumb: Boolean) {
        if (isThumb) {
            // A finished thumbnail changes no visibility, so the indicator stays until the full
            // image loads or fails.
            return
        }
        hideLoading(holder.processBar)
        holder.bgView.visibility = View.GONE
        holder.photoView.visibility = View.VISIBLE
    }

    private fun loadImageByUri(viewHolder: ViewHolder, uri: Uri, isThumb: Boolean) {
        val photoView: AsyncImageView = if (isThumb) viewHolder.bgView else viewHolder.photoView
        // The load and each callback are launched in the lifecycle scope, so their view updates
        // run through that scope's dispatcher rather than directly on the callback's thread.
        runInLifecycleScope {
            photoView.loadUri(uri, callback = object : MeasureCallback {
                override fun onMeasured(origWidth: Int, origHeight: Int, adjWidth: Int, adjHeight: Int) {
                    LogManager.logDebug("PhotoViewPageAdapter") { "$origWidth:$origHeight:$adjWidth:$adjHeight:$uri" }
                    runInLifecycleScope {
                        // update bounds
                        if (photoView is PhotoDraweeView) {
                            // Only the full-size view is a PhotoDraweeView, and it is given the
                            // original image size.
                            photoView.updateBounds(origWidth, origHeight)
                        }
                        showLoaded(viewHolder, isThumb)
                    }
                }

                override fun onFailure(t: Throwable) {
                    LogManager.logDebug("PhotoViewPageAdapter") { "onFailure:$uri:${t.message}" }
                    runInLifecycleScope {
                        // A thumbnail failure is only logged, and its views stay as they were.
                        if (!isThumb) {
                            showFailStatus(viewHolder)
                        }
                    }
                }
            })
        }
    }

    private fun createViewHolder(): ViewHolder {
        // The view is inflated with no parent because instantiateItem adds it to the container
        // itself.
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.photo_view, null)
        val photoView: PhotoDraweeView = rootView.findViewById(R.id.iv_photo)
        val bgImageView: AsyncImageView = rootView.findViewById(R.id.iv_bg)
        val processBar: ImageView = rootView.findViewById(R.id.iv_loading)
        return ViewHolder(rootView, photoView, bgImageView, processBar)
    }

    private fun runInLifecycleScope(block: () -> Unit) {
        val lifecycleScope = findLifecycleScope()
        lifecycleScope?.launch {
            block()
        }
    }

    fun resetPhoto(position: Int) {
        val photoView = mViewHolders[position]?.photoView ?: return
        // Only a visible photo view is reset, which after a load means its full image arrived.
        if (photoView.visibility == View.VISIBLE) {
            photoView.reset()
        }
    }

    interface OnPhotoClickListener {
        fun onClick()
    }

    private fun showLoading(processBar: ImageView) {
        processBar.startAnimation(circleLoadingAnim)
        processBar.visibility = View.VISIBLE
    }

    private fun hideLoading(processBar: ImageView) {
        processBar.clearAnimation()
        processBar.visibility = View.GONE
    }

    data class ViewHolder(
        val rootView: View,
        val photoView: PhotoDraweeView,
        val bgView: AsyncImageView,
        val processBar: ImageView,
    )

}
