package start

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.delivery.partner.local.prefs.SessionStore
import backend.VehicleBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.profile.checkin.bikeinfo.FdInputBikeInfoActivity
import com.tencent.mmkv.MMKV
import driver.app.core.model.metadata.response.VehicleMetaData.VehicleModel
import driver.app.core.presentation.ui.home.profile.checkin.bikeinfo.BikeInfoPresenter
import driver.app.core.presentation.ui.home.profile.checkin.bikeinfo.BikeInfoView
import driver.app.core.repository.vehicle.VehicleInfoRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The bike info screen's presenter, once logged in (the screen itself injects through
 * `FdApplication.instance`, null here, so a plain activity shows its layout): a malformed plate,
 * no model, or the "other" model without its name are refused before anything is sent; a listed
 * model picked by a tap on its row, then another one named by the driver, reach the backend and
 * close the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdBikeInfoPresenterTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    /** The bike info layout, and what the presenter told the screen. */
    class Screen : Activity(), BikeInfoView {
        val calls = ArrayList<String>()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.fd_activity_input_bike_info)
        }
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showInvalidLicensePlate() { calls.add("invalid plate") }
        override fun showInvalidBikeModel() { calls.add("invalid model") }
        override fun showError(message: String) { calls.add("error: $message") }
        override fun closeScreen() { calls.add("closed") }
    }

    private fun proceed(presenter: BikeInfoPresenter, adapter: FdInputBikeInfoActivity.BikeModelAdapter, plate: String): String {
        val screen = presenter.view as Screen
        screen.calls.clear()
        screen.findViewById<EditText>(R.id.et_license_plate).setText(plate)
        presenter.proceed(adapter)
        waitFor { screen.calls.isNotEmpty() }
        return screen.calls.single()
    }

    @Test
    fun theDriverSendsTheBikesPlateAndModel() {
        StartBackends.logIn()
        val vehicles = VehicleBackend.of(StartBackends.backend)
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val presenter = BikeInfoPresenter(screen).apply {
            sessionStore = SessionStore(MMKV.mmkvWithID("session"))
            vehicleRepository = VehicleInfoRepository(sessionStore)
        }
        val adapter = FdInputBikeInfoActivity.BikeModelAdapter(
            arrayListOf(VehicleModel(7, "Wave"), VehicleModel(-1, "Other")),
            object : FdInputBikeInfoActivity.OnOtherSelectedListener { override fun onOtherSelected() {} })

        assertEquals("invalid plate", proceed(presenter, adapter, "59X1"))
        assertEquals("invalid model", proceed(presenter, adapter, "59X1-123.45"))
        adapter.selectedPosition = 1
        assertEquals("invalid model", proceed(presenter, adapter, "59X1-123.45"))
        assertNull(vehicles.vehicle(StartBackends.PHONE))

        // A tap on a row's button picks its model; only the last row, "Other", has a name field.
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view).apply { this.adapter = adapter }
        FdScreenSteps.layOut(list)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it) as FdInputBikeInfoActivity.VehicleViewHolder }
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.inputField.visibility })
        rows[0].radioButton.performClick()
        assertEquals(0, adapter.selectedPosition)
        assertEquals("closed", proceed(presenter, adapter, "59X1-123.45"))
        assertEquals("59X1-123.45", vehicles.vehicle(StartBackends.PHONE)["license_plate"].asString)
        assertEquals(7, vehicles.vehicle(StartBackends.PHONE)["type_info"].asJsonObject["id"].asInt)

        adapter.selectedPosition = 1
        adapter.otherReasonText = " Vespa "
        assertEquals("closed", proceed(presenter, adapter, "29B2-1234"))
        assertEquals("Vespa", vehicles.vehicle(StartBackends.PHONE)["type_info"].asJsonObject["name"].asString)
        assertEquals("29B2-1234", presenter.sessionStore.getString(VehicleInfoRepository.KEY_LICENSE_PLATE, ""))
    }
}
