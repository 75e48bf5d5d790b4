/*
 * Lets a tester open the shared photo viewer through the router, using either typed image URLs and
 * a start index or a built-in sample list of four entries. A click on the test button runs
 * openPhotoView, which reads the two text fields, builds the PhotoData list and checks the index
 * against it. It then either shows a toast or sends the serialized PhotoViewData under
 * "photo_data" to the "/base/photo_view" route. The lifecycle overrides only wrap each super call
 * in begin and end reports to ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ViewIds
import app.deeplink.toJson
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import com.dalveren.android.router.service.IRouterService
import com.dalveren.android.widgets.photoviewer.data.PhotoData
import com.dalveren.android.widgets.photoviewer.data.PhotoViewData
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.widgets.ToastUtil

class PhotoViewTestActivity: AppCompatActivity() {
    private fun openPhotoView(activity: PhotoViewTestActivity, view: View) {
        val etPos = activity.findViewById<EditText>(ViewIds.et_pos)
        // Empty or missing input gives index 0, and non-numeric input gives -1 so the range check
        // below rejects it; for example "abc" becomes -1 and "2" stays 2.
        val pos = etPos?.text?.toString()?.takeIf { it.isNotEmpty() }?.let { it.toIntOrNull() ?: -1 } ?: 0
        val etUrl = activity.findViewById<EditText>(ViewIds.et_url)
        // Entries are split on the full-width comma "，", not the ASCII comma, so "a,b" stays one
        // URL while "a，b" gives two.
        val url = etUrl?.text?.takeIf { !it.isNullOrEmpty() }?.split("，")
        val arrayList = ArrayList<PhotoData>()
        // With no URL text the fixed sample list is used, so only indexes 0 to 3 pass the check
        // below.
        if(url == null || url.isEmpty()) {
            arrayList.add(PhotoData("github.png", 1));
            arrayList.add(PhotoData("http://ww3.sinaimg.cn/large/610dc034jw1fasakfvqe1j20u00mhgn2.jpg", 0, "github.png", 1));
            arrayList.add(PhotoData("https://bbs.qn.img-space.com/201803/1/a3d12f4355dde74483e323022866c27c.jpg"));
            arrayList.add(PhotoData("https://i.ibb.co/sWB7MhH/Wechat-IMG13.jpg"));
        } else {
            url.forEach {
                arrayList.add(PhotoData(it))
            }
        }
        // The index must point into the list actually built; with three typed URLs, 3 is rejected
        // and only the toast appears.
        if(pos < 0 || pos >= arrayList.size) {
            ToastUtil.instance.showToast(activity, "请输入正确的参数", 3000)
        } else {
            val photoViewData = PhotoViewData(pos, arrayList)
            val routerService = SpearServiceLoader.getService(IRouterService::class.java)
            // Every call in this chain is null-safe, so a missing router service ends the click
            // with nothing shown.
            routerService?.build("/base/photo_view")?.putString("photo_data", photoViewData.toJson().orEmpty())?.getResult()
        }
    }

    fun init() {
        // init must run after setContentView, since it looks the button up in the inflated layout.
        findViewById<Button>(ViewIds.btn_test_photo_view)?.apply {
            setOnClickListener {
                openPhotoView(this@PhotoViewTestActivity, it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        // If the layout resource is missing, the error is logged and the activity finishes early,
        // so init and createEnd are skipped.
        try {
            setContentView(R.layout.activity_test_photo_view)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)

            AOPHelper.safelyFinishActivity(this)
            return
        }
        init()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
