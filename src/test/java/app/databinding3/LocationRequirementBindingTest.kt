package app.databinding3

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.AppDataBinderMapper
import com.dalveren.foody.driver.location.ui.LocationRequirementFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.foody.delivery.R

/**
 * The location notice's binding takes its actions through the generic variable setter, under the
 * app's id for "viewModel".
 */
@RunWith(RobolectricTestRunner::class)
class LocationRequirementBindingTest {

    @Test
    fun theViewModelIdSetsTheActions() {
        val context = RuntimeEnvironment.getApplication()
        // The app opens MMKV at its start; the text views read their font scale from it.
        MMKV.initialize(context)
        val binding = DataBindingUtil.inflate<LocationRequirementBinding>(
            LayoutInflater.from(context), R.layout.fragment_location_requirement, null, false)
        val viewModelId = (0..35).first { AppDataBinderMapper().convertBrIdToString(it) == "viewModel" }
        val actions = LocationRequirementFragment().RequirementActions()

        assertTrue(binding.setVariable(viewModelId, actions))
        assertSame(actions, binding.viewModel)
    }
}
