/*
 * Sets up a MedalCarouselView with three fixed icon URLs. onCreate only sets the layout. If the
 * layout resource is missing, it logs the exception, finishes the activity and skips the createEnd
 * call. initTierScroll runs from onStart, so the carousel is configured again each time the
 * activity starts again. Inside it, the scale, the start position and the icons are set before
 * setUpCarousel is called.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ViewIds
import vn.foody.delivery.R
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.widgets.MedalCarouselView

class TierScrollTestActivity : AppCompatActivity() {
    lateinit var tierScrollView: MedalCarouselView
    fun initTierScroll() {
        // If the view is not found, this returns with tierScrollView unassigned and the carousel
        // left unconfigured.
        tierScrollView = findViewById(ViewIds.tier_scroll_view) ?: return
        tierScrollView.setDiffScale(0.5f)
        tierScrollView.setInitPosition(0)
        tierScrollView.setIconUrls(mutableListOf(
            "http://image.app.example/delivery/partner-icons/s/tier_level_1-cccafb15-dd01-45f5-9e3d-e3c55afc5dd8.png",
            "http://media-test.app.example/delivery/partner-icons/s/tier_level_2-e23f6b6b-b253-45d0-8d6d-107cffbe1834.png",
            "http://media-test.app.example/delivery/partner-icons/s/tier_level_3-b703c447-cfc4-4264-83c1-85f085a0f1d5.png"
        ))
        // Called last, after the scale, start position and icon list have all been set.
        tierScrollView.setUpCarousel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_test_tier_scroll)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            // Returning here stops onCreate before createEnd.
            return
        }

        ActivityLifecycleManager.createEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        // Runs on every start, including after onRestart, so the carousel setup is repeated each
        // time.
        initTierScroll()
        ActivityLifecycleManager.startEnd(this)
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
}
