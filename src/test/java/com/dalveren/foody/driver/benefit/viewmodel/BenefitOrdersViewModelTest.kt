package com.dalveren.foody.driver.benefit.viewmodel

import android.os.Looper
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderCategory
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderTabStatus
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BenefitOrdersViewModelTest {

    @Test
    fun loadMoreWithoutMorePagesLeavesLoadingOff() {
        val viewModel = BenefitOrdersViewModel()

        viewModel.loadMore(EnumOrderTabStatus.COMPLETED, EnumOrderCategory.ALL_CATEGORIES)
        shadowOf(Looper.getMainLooper()).idle()

        assertNotEquals(true, viewModel.loadingLiveData.value)
    }
}
