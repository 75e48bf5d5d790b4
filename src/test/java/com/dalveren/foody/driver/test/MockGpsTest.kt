package com.dalveren.foody.driver.test

import app.debug.AppContextHolder
import app.location3.LocationRepositoryRouter
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The debug page's mock GPS: the point entered there is what the location router reports. */
@RunWith(RobolectricTestRunner::class)
class MockGpsTest {
    private lateinit var model: MockGPSModel

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        AppContextHolder.isForeground = true
        model = MockGPSModel()
        model.onCheckedChanged(null, true)
    }

    @After
    fun tearDown() {
        // The mock flag and the foreground state live in process-wide objects: leave them off.
        model.onCheckedChanged(null, false)
        AppContextHolder.isForeground = false
    }

    private fun enter(lat: String, lon: String) {
        model.latitudeInput.value = lat
        model.longitudeInput.value = lon
        model.onChangeMockDataClicked()
    }

    @Test
    fun enteredPointIsReportedWhileMockingInTheForeground() {
        enter("10.5", "106.25")

        val location = LocationRepositoryRouter.latestLocation()!!
        assertEquals(10.5, location.latitude, 1e-6)
        assertEquals(106.25, location.longitude, 1e-6)
        assertEquals("Lat:10.5 Lon:106.25", model.locationText.value)
    }

    @Test
    fun blankOrOutOfRangeInputIsRefusedAndTheLastPointStays() {
        enter("10.5", "106.25")
        enter("", "106.25")
        enter("90.5", "106.25")
        enter("10.5", "-180.5")
        enter("north", "106.25")

        val location = LocationRepositoryRouter.latestLocation()!!
        assertEquals(10.5, location.latitude, 1e-6)
        assertEquals(106.25, location.longitude, 1e-6)
    }

    @Test
    fun switchingMockingOffOrGoingToTheBackgroundLeavesTheMockPoint() {
        enter("10.5", "106.25")
        model.onCheckedChanged(null, false)
        assertEquals(false, model.mockEnabled.value)
        assertEquals(null, LocationRepositoryRouter.latestLocation()?.provider?.takeIf { it == "mock" })

        model.onCheckedChanged(null, true)
        AppContextHolder.isForeground = false
        assertEquals(null, LocationRepositoryRouter.latestLocation()?.provider?.takeIf { it == "mock" })
    }
}
