/*
 * Debug screen that lists location fixes as they arrive. The data-bound handler starts a
 * time-strategy monitor. The monitor's listener hops each fix onto lifecycleScope and prepends it
 * to sAdapter, which colours rows by ForegroundMonitor.isForeground() at append time. A single
 * fetch posts its result into viewModule.locationData, whose observer re-enables the button. The
 * adapter, layoutManager and sMonitor are shared activity fields, and onDestroy stops whatever
 * monitor sMonitor still holds.
 */
package com.dalveren.foody.driver.test

import android.content.DialogInterface
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.location.LocationExtentions
import com.dalveren.foody.driver.location.monitor.BaseLocationMonitor
import com.dalveren.foody.driver.widgets.CommonDialog
import com.dalveren.foody.driver.widgets.ToastUtil
import app.databinding.ViewIds
import app.debug.ForegroundMonitor
import app.databinding3.LocationDebugBindingBase
import bindings.LocationDebugListItemBindingBase
import location3.LocationMonitor
import app.location3.LocationRepositoryRouter
import location3.TimeStrategyLocationMonitor
import location2.LocationCallback2
import location2.LocationConfig2
import vn.foody.delivery.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = LocationDebugActivity.ROUTE)
class LocationDebugActivity : AppCompatActivity() {
    companion object {
        const val TAG = "LocationDebugActivity"
        const val ROUTE = "/driver/test/location"
    }

    /**
     * Inner class, so it reaches the activity's lifecycleScope, layoutManager and resources
     * directly; items is the only backing list and every mutator is main-thread only.
     */
    inner class LocationListAdapter :
        RecyclerView.Adapter<LocationViewHolder>() {
        inner class LocationItem(
            val location: Location,
            val fastFetch: Boolean
        )

        private val items = ArrayList<LocationItem>()
        override fun getItemCount(): Int {
            return items.size
        }

        @MainThread
        fun append(location: Location) {
            // Inserting at index 0 keeps the newest fix on top; fastFetch records the foreground
            // state when the row is added, not when the fix was taken.
            items.add(0, LocationItem(location, ForegroundMonitor.isForeground()));
            notifyItemInserted(0);
            // Launched in lifecycleScope, so the scroll is dropped if the activity is destroyed
            // within the delay.
            lifecycleScope.launch {
                delay(200) // wait for ui to be updated
                layoutManager.scrollToPosition(0);
            }
        }

        @MainThread
        fun clearItems() {
            items.clear()
            // Every position disappears at once, so a full refresh is used instead of a ranged
            // removal.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
            // getOrNull tolerates a stale position: a missing item binds a null location and falls
            // through to the warning colour.
            val item = items.getOrNull(position);
            holder.bindLocation(item?.location)
            // Example: fastFetch true gives R.color.success; false or a null item gives
            // R.color.warning.
            val bgColor = if (item != null && item.fastFetch) {
                R.color.success
            } else {
                R.color.warning
            }
            holder.itemView.setBackgroundColor(resources.getColor(bgColor))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LocationViewHolder {
            val binding = DataBindingUtil.inflate<LocationDebugListItemBindingBase>(
                LayoutInflater.from(parent.context),
                R.layout.layout_debug_location_list_item,
                parent,
                false,
            )
            // The binding root serves as the holder's itemView, so the bound layout is exactly the
            // row RecyclerView recycles.
            return LocationViewHolder(binding, binding.root);
        }
    }

    inner class LocationViewHolder(
        private val binding: LocationDebugListItemBindingBase,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private var location: Location? = null;

        fun bindLocation(location: Location?) {
            this.binding.setLocation(location)
            this.location = location
        }

    }

    inner class LocationDebugActivityHandler {

        /**
         * The callback may fire on any thread, so it relaunches on lifecycleScope (main
         * dispatcher) because append requires the main thread.
         */
        private val speedReceiver = object : LocationCallback2 {
            @AnyThread
            override fun onLocationChanged(location: Location) {
                lifecycleScope.launch {
                    sAdapter.append(location)
                }
            }
        }

        /**
         * Restores the button pair to its idle state; sMonitor stays assigned until the next
         * startMonitor or onDestroy.
         */
        fun stopContinuesFetch() {
            LocationRepositoryRouter.clearLocation(TAG)
            findViewById<Button>(ViewIds.btn_start_continues_fetch).isEnabled = true
            findViewById<Button>(ViewIds.btn_stop_continues_fetch).isEnabled = false
            sMonitor?.stopMonitor()
            ToastUtil.showToast(
                this@LocationDebugActivity,
                "stop continues fetch", 0
            )
        }

        /**
         * The dialog offers only a positive "Time" button, so the time-based monitor is the only
         * type reachable from here.
         */
        fun showMonitorTypeDialog() {
            val builder = CommonDialog.Builder.TitleMessageBuilder()
            builder.setTitle("Select Monitor Type")
            builder.message(
                "Time: fetch freq always same time interval" +
                        "\n" +
                        "Speed: fetch freq dep on latest Location.speed",
                null
            )
            builder.setPositiveBtn(
                "Time",
                DialogInterface.OnClickListener { _, _ ->
                    startMonitor(TimeStrategyLocationMonitor::class.java)
                })
            builder.createAndShow(this@LocationDebugActivity)
        }

        /**
         * Any class other than TimeStrategyLocationMonitor throws IllegalArgumentException before
         * the list or buttons are touched.
         */
        fun startMonitor(monitorType: Class<out LocationMonitor>) {
            val monitor: BaseLocationMonitor =
                if (monitorType == TimeStrategyLocationMonitor::class.java) {
                    // Its interval comes from LocationConfig2.intervalMs.
                    TimeStrategyLocationMonitor(
                        TimeStrategyLocationMonitor.Config(
                            LocationConfig2.intervalMs
                        )
                    )
                } else {
                    throw IllegalArgumentException("unknown location monitor type:$monitorType")
                }

            // Cleared before starting so the list shows only fixes from this run.
            sAdapter.clearItems()
            val success: Boolean = monitor.startMonitor()
            // Buttons mirror the result: success disables start and enables stop; failure does the
            // reverse so the user can retry.
            findViewById<Button>(ViewIds.btn_start_continues_fetch).isEnabled = !success
            findViewById<Button>(ViewIds.btn_stop_continues_fetch).isEnabled = success
            if (!success) {
                ToastUtil.showToast(
                    this@LocationDebugActivity,
                    "fail to start continues fetch", 0
                )
            } else {
                ToastUtil.showToast(
                    this@LocationDebugActivity,
                    "start continues fetch", 0
                )
                // The listener is attached only when startMonitor reports success.
                monitor.addListener(speedReceiver)
            }
            // Assigned even on failure, so a later stop or onDestroy still calls stopMonitor on
            // it.
            sMonitor = monitor
        }

        fun fillTestLocation() {
            // Opens the maps selector at a hard-coded latitude/longitude pair.
            LocationExtentions.openMapsSelectorDialog(22.535308, 113.941870, "");
        }

        fun onSingleFetchClicked() {
            // The button is re-enabled only by the locationData observer, once a value is posted.
            findViewById<Button>(ViewIds.btn_single_fetch).isEnabled = false
            ToastUtil.showToast(
                this@LocationDebugActivity,
                "start single fetching", 0
            )
            lifecycleScope.launch {
                val l = viewModule.locationData
                // postValue delivers on the main thread, where the observer shows the end toast.
                l.postValue(LocationRepositoryRouter.fetchLocation(LocationConfig2.CACHED_REQUEST))
            }
        }
    }

    val sAdapter = LocationListAdapter();
    val viewModule = LocationViewModel();
    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    /**
     * Most recently started monitor; read by stopContinuesFetch and onDestroy.
     */
    var sMonitor: LocationMonitor? = null;

    /**
     * Constructed directly rather than through a ViewModelProvider, so it is recreated along with
     * the activity instead of being retained.
     */
    inner class LocationViewModel : ViewModel() {
        val locationData = MutableLiveData<Location>().apply {
            // Observes from field initialisation; LiveData delivers only while the activity is at
            // least STARTED.
            observe(this@LocationDebugActivity) {
                ToastUtil.showToast(this@LocationDebugActivity, "single fetching end", Toast.LENGTH_SHORT)
                findViewById<Button>(ViewIds.btn_single_fetch).isEnabled = true;
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, the activity logs, finishes and returns before
        // createEnd, so createBegin goes unmatched.
        val binding = try {
            DataBindingUtil.setContentView<LocationDebugBindingBase>(
                this,
                R.layout.layout_debug_location
            )
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // Needed so the layout can observe viewModel LiveData.
        binding.lifecycleOwner = this;
        binding.handler = LocationDebugActivityHandler()
        binding.viewModel = viewModule;
        // Views are looked up after setContentView; the adapter and layoutManager are the same
        // instances the handler and append rely on.
        findViewById<RecyclerView>(ViewIds.continues_location_layout).adapter = sAdapter
        findViewById<RecyclerView>(ViewIds.continues_location_layout).layoutManager = layoutManager;
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * Each lifecycle override brackets its super call with begin/end calls to
     * ActivityLifecycleManager.
     */
    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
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

    override fun onDestroy() {
        // Stopped here because the monitor's listener holds the activity and would otherwise keep
        // appending to a dead adapter.
        sMonitor?.stopMonitor()
        sMonitor = null
        super.onDestroy()
    }
}
