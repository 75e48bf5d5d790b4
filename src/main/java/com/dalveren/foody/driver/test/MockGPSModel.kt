/*
 * Backs a debug screen for faking the GPS position: two-way text inputs hold typed coordinates, a
 * switch toggles mocking, and a text field shows the stored position. State lives in
 * LocationRepoMockImpl. The model reads it once when constructed and writes it back on each valid
 * update or toggle, reporting each outcome by toast.
 */
package com.dalveren.foody.driver.test

import android.widget.CompoundButton
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.debug.AppContextHolder
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.location.repository.LocationRepoMockImpl
import com.dalveren.foody.driver.widgets.ToastUtil

class MockGPSModel : ViewModel(), CompoundButton.OnCheckedChangeListener {
    val mockEnabled = MutableLiveData(LocationRepoMockImpl.isMockEnabled)
    val longitudeInput = MutableLiveData<String>()
    val latitudeInput = MutableLiveData<String>()
    val locationText = MutableLiveData<String>()

    init {
        val lat = LocationRepoMockImpl.mockLatitude
        val lon = LocationRepoMockImpl.mockLongitude
        // Both stored coordinates must exist to show a position; if either is null the text reads
        // "unset".
        this.locationText.value = if ((lat != null && lon != null)) {
            formatLocation(lat, lon)
        } else {
            "unset"
        }
    }

    @MainThread
    fun onChangeMockDataClicked() {
        //更新模拟数据
        val strLon = longitudeInput.value //经度
        val strLat = latitudeInput.value //纬度
        if (strLon.isNullOrBlank() || strLat.isNullOrBlank()) {
            LogManager.logFatal("MockGPSModel") { "onChangeMockDataClicked() >>> empty input, lon[${strLon}] lat[${strLat}]" }
            ToastUtil.instance.showToast(
                AppContextHolder.accessors.requireContext(),
                "Empty input",
                5000
            )
            return
        }
        val latD = strLat.toDoubleOrNull()
        val lonD = strLon.toDoubleOrNull()
        // Parse and range checks share one branch: "91" parses but fails the latitude range, "abc"
        // fails to parse, and both reach the same toast.
        if (lonD == null || latD == null || latD !in -90.0f..90.0f || lonD !in -180.0f..180.0f) {
            LogManager.logFatal("MockGPSModel") { "onChangeMockDataClicked() >>> invalid params, lon[${strLon}] lat[${strLat}]" }
            ToastUtil.instance.showToast(
                AppContextHolder.accessors.requireContext(),
                "Invalid params",
                5000
            )
            return
        }
        // Values are narrowed to Float before storing and display, so the shown text is the Float
        // form, not the typed string.
        LocationRepoMockImpl.updateMockData(latD.toFloat(), lonD.toFloat())
        locationText.value = formatLocation(latD.toFloat(), lonD.toFloat())
        ToastUtil.instance.showToast(
            AppContextHolder.accessors.requireContext(),
            "Update Success: ${locationText.value}",
            5000
        )
    }

    @MainThread
    fun openHybridPage() {
        // Opens a map page in the hybrid web screen through the router; if the router service is
        // missing, the safe-call chain does nothing.
        SpearServiceLoader.getService(IRouterService::class.java)
            ?.build("/main/hybrid")
            ?.putString("url", "https://epsg.io/map")
            ?.getResult()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // LiveData notifies observers on every set, so writing only on change avoids re-sending a
        // value the switch already shows.
        if (mockEnabled.value != isChecked) {
            mockEnabled.value = isChecked
        }
        LocationRepoMockImpl.setMockEnabled(isChecked)

        kotlin.run {
            ToastUtil.instance.showToast(
                AppContextHolder.accessors.requireContext(),
                if (isChecked) "Mock Open" else "Mock Closed",
                3000
            )
        }
    }

    /**
     * For example, 10.5f and 106.7f give "Lat:10.5 Lon:106.7".
     */
    fun formatLocation(lat: Float, lon: Float): String =
        "Lat:${lat} Lon:${lon}"
}
