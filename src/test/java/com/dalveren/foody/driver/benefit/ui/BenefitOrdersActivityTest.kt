package com.dalveren.foody.driver.benefit.ui

import android.os.Looper
import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import adapter.SelectableListAdapter
import app.debug.AppContextHolder
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderCategory
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/** The benefit orders page as the manifest declares it: tapping a category filter selects that category. */
@RunWith(RobolectricTestRunner::class)
class BenefitOrdersActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun tappingACategorySelectsIt() {
        val activity = Robolectric.buildActivity(BenefitOrdersActivity::class.java).setup().get()
        val categories = activity.findViewById<RecyclerView>(R.id.ordersList)
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = categories.adapter as SelectableListAdapter<*, *>
        assertEquals(EnumOrderCategory.values().size, adapter.itemCount)
        assertEquals(EnumOrderCategory.ALL_CATEGORIES, adapter.getSelectedItem())

        SystemClock.sleep(1000)
        // What a category row's click hands the page.
        activity.onCategoryFilterItemClick(categories, EnumOrderCategory.PHONE_CREDIT)

        assertEquals(EnumOrderCategory.PHONE_CREDIT, adapter.getSelectedItem())
    }
}
