/*
 * Shows a LevelScrollView filled with five fixed level entries. The layout is set in onCreate, but
 * setupLevelScroll runs in onStart. The view therefore gets fresh level infos and has its pager
 * set up each time the activity starts, including after a restart.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ids.ViewIds
import app.level.DetailInfo
import app.level.LevelInfos
import vn.foody.delivery.R
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.widgets.LevelScrollView

class LevelScrollTestActivity : AppCompatActivity() {

    /**
     * Assigned only in setupLevelScroll; if the view lookup returns null it stays unset, and
     * reading it then throws UninitializedPropertyAccessException.
     */
    lateinit var tierScrollView: LevelScrollView

    private fun createLevelConfig(): LevelInfos {
        // A new config and list are built on each call, so every onStart hands the view new
        // objects rather than reusing earlier ones.
        return LevelInfos(3, 3, buildLevelInfos())
    }

    private fun setupLevelScroll() {
        // On a null lookup the method returns before setLevelInfos and initPager, so the view is
        // left untouched.
        tierScrollView = findViewById(ViewIds.level_scroll_view) ?: return
        // The data is handed over before initPager, and this order holds on every onStart.
        tierScrollView.setLevelInfos(createLevelConfig())
        tierScrollView.initPager()
    }

    /**
     * Each DetailInfo takes an image link, an empty string, a display name and a fourth string
     * that only the third entry fills; entries are added in level order, 1 to 5.
     */
    private fun buildLevelInfos(): MutableList<DetailInfo> {
        val levelInfoList = mutableListOf<DetailInfo>()
        val levelInfo1 = DetailInfo(
            "https://cdn.example/file/cf3558c432a3f402cf14506c54238818",
            "", "Level 1", ""
        )
        levelInfoList.add(levelInfo1)
        val levelInfo2 = DetailInfo(
            "https://cdn.example/file/e0be3cca1e61afac27c4c234fa64ac31",
            "", "Level 2", ""
        )
        levelInfoList.add(levelInfo2)
        val levelInfo3 = DetailInfo(
            "https://cdn.example/file/67dc7e48c75401264a9a982176d28390",
            "", "Level 3", "Current Level"
        )
        levelInfoList.add(levelInfo3)

        val levelInfo4 = DetailInfo(
            "https://cdn.example/file/ee107350addfc2cd80e59bdacc204c8d",
            "", "Level 4", ""
        )
        levelInfoList.add(levelInfo4)
        val levelInfo5 = DetailInfo(
            "https://cdn.example/file/7dfb64a8e4ae9109d6f8706333db32d9",
            "", "Level 5", ""
        )
        levelInfoList.add(levelInfo5)
        return levelInfoList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_test_level_scroll)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            // Returning here skips createEnd, yet onStart still calls setupLevelScroll, whose null
            // check covers the missing view.
            return
        }
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        // Runs after super.onStart, by which time onCreate has set the layout that findViewById
        // searches.
        setupLevelScroll()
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
