/*
 * Shows a full-screen pager of photos handed over as a JSON string in the intent. onCreate sets
 * full screen and inflates the layout, then init parses the extra into PhotoViewData, builds the
 * page adapter and jumps to the starting page; a null parse result finishes the activity. A page
 * change listener resets the photo on the page being left while tracking current and previous
 * positions, and a tap on any photo closes the viewer. Each lifecycle callback is wrapped in
 * ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.android.widgets.photoviewer.view

import android.content.res.Resources
import android.os.Bundle
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.android.widgets.photoviewer.adapter.PhotoViewPageAdapter
import com.dalveren.android.widgets.photoviewer.data.PhotoViewData
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_photo_view.*
import photoviewer.R
import base.BaseActivity

/**
 * 图片预览页面
 */
@Route(path = PhotoViewActivity.ROUTER_PATH) // arouter中配置
class PhotoViewActivity : BaseActivity() {

    companion object {

        const val ROUTER_PATH = "/base/photo_view" // arouter中配置

        /**
         * Intent extra key holding a JSON string that init parses into PhotoViewData.
         */
        const val EXTRA_PHOTO_DATA = "photo_data"

        const val TAG = "PhotoViewActivity"
    }

    private var mPageAdapter: PhotoViewPageAdapter? = null
    /**
     * Page shown now, and below it the page shown before; both stay -1 until init reads valid
     * data.
     */
    private var mCurrentPosition = -1
    private var mLastSelectPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        try {
            // A missing layout resource is logged and closes the activity; the return skips init
            // and createEnd.
            setContentView(R.layout.activity_photo_view)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        init()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    private fun init() {
        (Gsons.getDefaultGson().safelyFromJsonStringWithType(
                intent?.getStringExtra(EXTRA_PHOTO_DATA),
                PhotoViewDataTypeToken().type
        ) as PhotoViewData?)?.apply {
            mPageAdapter = PhotoViewPageAdapter(this@PhotoViewActivity, this.photoDataList, this.isNeedShowFailStatus)
            photo_viewpager?.adapter = mPageAdapter
            photo_viewpager?.currentItem = this.currentPosition
            // Keeps every page attached, e.g. 5 photos give a limit of 5, so swiping never
            // rebuilds a page.
            photo_viewpager?.offscreenPageLimit = photoDataList.size
            mCurrentPosition = currentPosition
            mLastSelectPosition = mCurrentPosition
        } ?: run {
            finish()
        }
        initListeners()
    }

    private fun initListeners() {
        photo_viewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // mCurrentPosition still holds the page being left, so swiping from 2 to 3 resets
                // page 2 before the field becomes 3.
                mPageAdapter?.resetPhoto(mCurrentPosition)
                mLastSelectPosition = mCurrentPosition
                mCurrentPosition = position
            }
        })
        mPageAdapter?.clickListener = object : PhotoViewPageAdapter.OnPhotoClickListener {
            override fun onClick() {
                finish()
            }
        }
    }
}
