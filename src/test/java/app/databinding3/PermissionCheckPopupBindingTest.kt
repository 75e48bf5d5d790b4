package app.databinding3

import android.view.LayoutInflater
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A view binding inflates its layout and finds every view it names there (bind() throws on the
 * first id the layout lacks).
 */
@RunWith(RobolectricTestRunner::class)
class PermissionCheckPopupBindingTest {

    @Test
    fun thePopupBindingFindsItsViewsInItsLayout() {
        val context = RuntimeEnvironment.getApplication()
        // The app opens MMKV at its start; the text views read their font scale from it.
        MMKV.initialize(context)

        val binding = PermissionCheckPopupBinding.inflate(LayoutInflater.from(context))

        assertSame(binding.rootView, binding.root)
        assertSame(binding.root, binding.positiveButton.rootView)
        assertSame(binding.root, binding.notShowAgainBox.rootView)
    }
}
