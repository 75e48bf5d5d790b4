/*
 * Shows a Google map screen reached by the route "/driver/location/update" that follows the device
 * location from FdUpdateLocationViewModel and lets the user submit it. onCreate inflates the
 * layout and calls init, which attaches the map fragment, wires the back and done buttons and
 * observes locationData. Once the map is ready and location permissions are held, onMapReady
 * stores the map and starts the view model's monitoring. Each location that arrives while the
 * screen is in the foreground moves one reused marker and animates the camera, and the camera
 * callback then refreshes the address text. Done hands the latest location to the view model and
 * closes the screen, and onDestroy stops monitoring.
 */
package com.dalveren.foody.driver.location.update

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.location.state.LocationUtils
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.widgets.ToastUtil
import base.BaseActivity
import app.concurrent.HandlerDispatchers
import dialog.ConfirmDialogInfo
import zr.DialogPopWrapper
import kotlinx.android.synthetic.main.fd_activity_update_location.*
import kotlinx.coroutines.launch
import app.log3.LogManager
import com.google.gson.JsonObject
import app.dialog2.PermissionChecker
import app.popup.PopupController
import app.popup3.PopRequest
import vn.foody.delivery.R

@Route(path = "/driver/location/update")
class FdUpdateLocationActivity : BaseActivity(), OnMapReadyCallback {
    /**
     * Stays null until onMapReady runs with permissions granted, and until then the marker and
     * camera methods do nothing.
     */
    private var googleMap: GoogleMap? = null

    private var supportMapFragment: SupportMapFragment? = null

    private val viewModel: FdUpdateLocationViewModel by viewModels()

    /**
     * Set true in onResume and false in onPause, so locations delivered while paused neither move
     * the marker nor the camera.
     */
    private var isForeground = false
    /**
     * Created on the first valid location and only repositioned afterwards, so the map never shows
     * more than one marker from this code.
     */
    private var currentMarker: Marker? = null

    private fun init() {
        try {
            // The fragment is committed into map_fragment and getMapAsync is requested on it, so
            // onMapReady is called later rather than here.
            supportMapFragment = SupportMapFragment.newInstance().also {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.map_fragment,
                        it
                    )
                    .commit()
                it.getMapAsync(this)
            }
        } catch (e: Exception) {
            // Runs if creating or attaching the map fragment throws. The error dialog closes the
            // activity only when its result code is -1.
            showConfirmDialog(
                Utils.getResString(R.string.error),
                Utils.getResString(R.string.fd_error),
                Utils.getResString(R.string.confirm_dialog_close_text),
                object : PopupController.OnResultListener {
                    override fun onResult(popupController: PopupController?, code: Int, data: JsonObject?) {
                        if (code == -1) {
                            finish()
                        }
                    }

                }
            )
        }
        iv_app_bar_back?.setOnClickListener { finish() }
        tv_app_bar_done?.setOnClickListener {
            requestUpdateLocation()
        }

        // Every location update shifts the marker first and then animates the camera to that
        // location.
        viewModel.locationData.observe(this) { location ->
            if (isForeground) {
                showCurrentMarker(location.latitude, location.longitude)
                moveCameraToLocation(location.latitude, location.longitude)
            }
        }
    }

    /**
     * Uses the last value held by locationData. Before any location has arrived, a toast says
     * location is still being detected and the screen stays open. Otherwise the location is handed
     * to the view model and the activity finishes at once.
     */
    private fun requestUpdateLocation() {
        val locationData = viewModel.locationData.value
        if (locationData == null) {
            ToastUtil.showTextResToast(
                this,
                R.string.detecting_location,
                0
            )
        } else {
            viewModel.requestUpdateLocation(locationData)
            finish()
        }
    }

    private fun showConfirmDialog(
        title: String = "", content: String = "", positiveTxt: String = "",
        onClickListener: PopupController.OnResultListener? = null
    ) {
        // Launching on lifecycleScope with the main dispatcher lets callers on any thread show the
        // dialog, and the launch is cancelled if the activity is destroyed first.
        lifecycleScope.launch(HandlerDispatchers.getMainDispatcher()) {
            DialogPopWrapper().showPop(
                PopRequest(
                    "ConfirmDialog", ConfirmDialogInfo(
                        content = content,
                        title = title,
                        positiveTxt = positiveTxt
                    ), firstHandler = onClickListener, activity = this@FdUpdateLocationActivity
                )
            )
        }
    }

    @MainThread
    private fun updateAddressUi() {
        // Without a location there is nothing to show, so the old address text is kept.
        val address = viewModel.locationData.value ?: return
        tv_address.text =
            LocationUtils.convertLatLngToAddress(address.latitude, address.longitude)
    }

    @MainThread
    fun moveCameraToLocation(latitude: Double, longitude: Double) {
        // Coordinates rejected by LocationUtils are ignored. With a null map, the safe call makes
        // this a no-op as well.
        if (!LocationUtils.hasValidCoordinates(latitude, longitude)) {
            return
        }
        val latLng = LatLng(latitude, longitude)
        // Animates to zoom 12. The maximum of 16 set in onMapReady limits how far the user can
        // zoom in afterwards.
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL_DEFAULT),
            cameraCallback
        )
    }

    /**
     * The address refreshes both when the animation ends and when it is cancelled, so an
     * interrupted camera move still updates the text.
     */
    private val cameraCallback = object : GoogleMap.CancelableCallback {
        override fun onCancel() {
            updateAddressUi()
        }

        override fun onFinish() {
            updateAddressUi()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle callback is bracketed by a matching begin and end call on
        // ActivityLifecycleManager around super.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, the exception is logged, the activity finishes, and
        // init is skipped so no views are touched.
        try {
            setContentView(R.layout.fd_activity_update_location)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        init()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onDestroy() {
        // Monitoring is stopped before the marker and map are cleared.
        viewModel.stopMonitor()
        currentMarker?.remove()
        googleMap?.clear()
        super.onDestroy()
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(map: GoogleMap) {
        // Both fine and coarse permissions must be held. Otherwise the map is never stored and
        // monitoring is not started from here.
        if (PermissionChecker.hasPermissions(
                this,
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        ) {
            map.isMyLocationEnabled = true
            map.uiSettings.isMapToolbarEnabled = false
            map.setMaxZoomPreference(ZOOM_LEVEL_MAX)
            // All four padding values are zero.
            val padding = intArrayOf(0, 0, 0, 0)
            map.setPadding(padding[0], padding[1], padding[2], padding[3])
            googleMap = map
            // A false result from startMonitor shows an error dialog with no button text and no
            // listener.
            if (!viewModel.startMonitor()) {
                showConfirmDialog(
                    Utils.getResString(R.string.error),
                    Utils.getResString(R.string.get_location_error)
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
        try {
            // Map fragment lifecycle calls are forwarded by hand, and any exception they throw is
            // only logged.
            supportMapFragment?.onPause()
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "onPause: ${e.message}" }
        }
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        isForeground = true
        try {
            supportMapFragment?.onResume()
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "onResume: ${e.message}" }
        }

        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStop() {
        super.onStop()
        try {
            supportMapFragment?.onStop()
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "onStop: ${e.message}" }
        }
    }

    @MainThread
    fun showCurrentMarker(latitude: Double, longitude: Double) {
        if (!LocationUtils.hasValidCoordinates(latitude, longitude)) {
            return
        }
        val map = googleMap ?: return
        val marker = currentMarker
        // The first valid location adds the marker, and later ones move it, for example from one
        // city to the next, without adding another.
        if (marker == null) {
            map.addMarker(MarkerOptions().position(LatLng(latitude, longitude)))
                .apply { currentMarker = this }
        } else {
            marker.position = LatLng(latitude, longitude)
        }
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    companion object {
        const val TAG = "FdUpdateLocationActivity"

        const val ZOOM_LEVEL_DEFAULT = 12F
        const val ZOOM_LEVEL_MAX = 16F
    }
}
