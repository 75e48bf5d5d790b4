package com.dalveren.foody.driver.consent.viewmodel

import app.consent.ConsentSettings
import app.consent.ConsentSwitchStatusOne
import app.consent.ConsentSwitchStatusThree
import app.consent.ConsentSwitchStatusTwo
import com.dalveren.foody.driver.consent.data.ConsentStatus
import com.dalveren.foody.driver.consent.data.ConsentType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The consent settings switches: a switch still loading never reads as agreed, whatever it held. */
class ConsentSettingsViewModelTest {

    private val viewModel = ConsentSettingsViewModel()

    private fun settings(status: app.consent.ConsentSwitchStatus) =
        ConsentSettings(ConsentType.MARKETING_COMMUNICATION, status)

    @Test
    fun onlyASettledAgreeCountsAsAgreed() {
        assertFalse(viewModel.isAgreed(settings(ConsentSwitchStatusThree(false, ConsentStatus.AGREE))))
        assertTrue(viewModel.isAgreed(settings(ConsentSwitchStatusOne(true, ConsentStatus.AGREE))))
        assertTrue(viewModel.isAgreed(settings(ConsentSwitchStatusTwo(true, ConsentStatus.AGREE))))
        assertFalse(viewModel.isAgreed(settings(ConsentSwitchStatusOne(true, ConsentStatus.REJECT))))
    }
}
