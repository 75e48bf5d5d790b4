/*
 * A debug screen for searching tracking records: the user fills in filters through text fields and
 * spinners, then opens TrackingListActivity with them or clears the stored tracking data through
 * the driver debug-only service. onCreate inflates the data-bound layout, gives it an inner
 * Handler as its binding handler and calls init, which moves the time spinner to position 1.
 * Handler.onItemSelected turns time-spinner positions into a date string in the time field. It
 * also shows the user-tracking filter panel only while both the client-type and the tracking-type
 * spinners are at position 1.
 */
package com.dalveren.foody.driver.test.tracker.view

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.driverdebugonly.service.IDriverDebugOnly
import app.concurrent.HandlerDispatchers
import app.databinding3.TrackingBinding
import ids.ViewIds
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.tracking8.TrackingSearchInfo
import app.tracking8.UserBehaviorTrackingInfo
import app.services.SpearServiceLoader
import vn.foody.delivery.R

class TrackingActivity : BaseActivity() {

    fun init() {
        // Position 1 is the "today" branch in Handler.onItemSelected, so once the selection
        // reaches the listener, the time field defaults to today's date.
        findViewById<Spinner>(ViewIds.tracking_time_argument)?.setSelection(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, the exception is logged, the activity is finished and
        // onCreate returns before the handler, the title or init are set up.
        val binding = try {
            DataBindingUtil.setContentView<TrackingBinding>(this, R.layout.activity_tracking)
        } catch (t: Resources.NotFoundException) {
            AOPHelper.logException(t)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // Handler is an inner class, so its callbacks can call this activity's findViewById
        // against the inflated layout.
        binding.handler = Handler()
        title = "Tracking Info"
        // This must run after setContentView, because init looks up the spinner in the inflated
        // view tree.
        init()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        // Each lifecycle override brackets its super call with the matching begin and end calls on
        // ActivityLifecycleManager.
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

    /**
     * A single listener serves both the buttons and the spinners and branches on the view id. The
     * id is null when the view or parent is null, and unknown ids fall through and do nothing.
     */
    inner class Handler : AdapterView.OnItemSelectedListener, View.OnClickListener {

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.tracking_search_btn -> {
                    // The !! throws if a field is missing from the layout, and a null text becomes
                    // an empty string.
                    val pageType = findViewById<EditText>(ViewIds.tracking_pageType_edt)!!.text?.toString() ?: ""
                    val pageSection = findViewById<EditText>(ViewIds.tracking_pageSection_edt)!!.text?.toString() ?: ""
                    val targetType = findViewById<EditText>(ViewIds.tracking_targetType_edt)!!.text?.toString() ?: ""
                    val operation = findViewById<EditText>(ViewIds.tracking_operation_edt)!!.text?.toString() ?: ""
                    val userTrackingInfo = UserBehaviorTrackingInfo(pageType, pageSection, targetType, operation)
                    // A missing spinner, no selection or a non-String item all give an empty
                    // string instead of failing.
                    val trackingTypeArgument = findViewById<Spinner>(ViewIds.tracking_type_argument)?.selectedItem as? String ?: ""
                    val clientType = findViewById<Spinner>(ViewIds.client_type_argument)?.selectedItem as? String ?: ""
                    val timeArgument = findViewById<EditText>(ViewIds.tracking_et_time)!!.text?.toString() ?: ""
                    // All filters travel as one TrackingSearchInfo, which start puts into the
                    // Intent extras.
                    TrackingListActivity.start(
                        this@TrackingActivity,
                        TrackingSearchInfo(trackingTypeArgument, clientType, timeArgument, userTrackingInfo)
                    )
                }
                R.id.tracking_clean_btn -> {
                    // The clean runs on GlobalScope, so it is not cancelled when this activity is
                    // destroyed. If getService returns null, the ?. skips the call.
                    GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
                        SpearServiceLoader.getService(IDriverDebugOnly::class.java)?.cleanTrackingData()
                    }
                }
            }
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, selectedPosition: Int, id: Long) {
            val position = selectedPosition
            when (parent?.id) {
                R.id.tracking_time_argument -> {
                    val timeView = findViewById<EditText>(ViewIds.tracking_et_time)!!
                    // Position 1 writes today's date as yyyy-MM-dd, position 2 writes yesterday's,
                    // and any other position clears the field.
                    if (1 == position) {
                        timeView.setText(DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")) // today
                    } else if (2 == position) {
                        // Calendar.add rolls across month and year boundaries, so on the first of
                        // a month this gives the last day of the previous month.
                        val yesterdayTime = Calendar.getInstance().also {
                            it.add(Calendar.DATE, -1)
                        }.timeInMillis
                        timeView.setText(DateFormatUtils.formatTime(yesterdayTime, "yyyy-MM-dd")) // yesterday
                    } else {
                        timeView.setText("")
                    }
                }
                R.id.client_type_argument -> {
                    // user tracking 筛选参数
                    val user_tracking = findViewById<ConstraintLayout>(ViewIds.cl_user_tracking)
                    // This branch and the tracking-type branch each check the other spinner's
                    // current position. That way the panel is visible exactly when both are at 1,
                    // whichever spinner changed last.
                    if (1 == position && 1 == findViewById<Spinner>(ViewIds.tracking_type_argument)!!.selectedItemPosition) {
                        user_tracking?.visibility = View.VISIBLE
                    } else {
                        user_tracking?.visibility = View.GONE
                    }
                }
                R.id.tracking_type_argument -> {
                    // user tracking 筛选参数
                    val user_tracking = findViewById<ConstraintLayout>(ViewIds.cl_user_tracking)
                    if (1 == position && 1 == findViewById<Spinner>(ViewIds.client_type_argument)!!.selectedItemPosition) {
                        user_tracking?.visibility = View.VISIBLE
                    } else {
                        user_tracking?.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Any spinner losing its selection hides the panel, because the both-at-1 condition can no
         * longer hold.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {
            // user tracking 筛选参数
            val user_tracking = findViewById<ConstraintLayout>(ViewIds.cl_user_tracking)
            user_tracking?.visibility = View.GONE
        }
    }

}
