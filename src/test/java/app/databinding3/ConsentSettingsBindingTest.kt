package app.databinding3

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.foody.delivery.R

/**
 * The consent page's binding hands each row's views to that row's fields.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentSettingsBindingTest {

    @Test
    fun eachRowDescriptionSitsInItsRow() {
        // The app opens MMKV and its context holder at its start; the views read them.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_NoActionBar)

        val binding = DataBindingUtil.inflate<ConsentSettingsBinding>(
            LayoutInflater.from(context), R.layout.activity_consent_settings, null, false)

        assertSame(binding.pushRow, (binding.pushDesc.parent as View).parent)
        assertSame(binding.emailRow, (binding.emailDesc.parent as View).parent)
    }
}
