package app.driver.core.presentation.screens.orderdetails.delivery

import app.delivery.partner.local.prefs.SessionStore
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.FdDeliveryDetailsActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.lang.reflect.Proxy

/**
 * The delivery order details' rules that run without the app's components (the screen itself reads
 * FdApplication.instance, null here): when the driver may edit an order's dishes, how the presenter
 * reports a failed step, and what the RenreRen wallet's link answer opens.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryDetailsRulesTest {

    private val calls = mutableListOf<String>()
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeliveryDetailsView::class.java)) { _, method, args ->
        calls += method.name + (args?.toList() ?: emptyList<Any?>())
        null
    } as DeliveryDetailsView

    @Test
    fun editingNeedsTheAccountFeatureAndAnEditableState() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val store = MMKV.mmkvWithID("delivery_rules")
        val screen = FdDeliveryDetailsActivity()
        screen.presenter = DeliveryDetailsPresenter(view).apply { userCache = SessionStore(store) }

        screen.orderStateId = 11
        assertFalse(screen.canEditOrder())
        store.putBoolean("feature_" + FdDeliveryDetailsActivity.FEATURE_EDIT_ORDER, true)
        assertTrue(screen.canEditOrder())
        screen.orderStateId = 100
        assertTrue(screen.canEditOrder())
        screen.orderStateId = 7
        assertFalse(screen.canEditOrder())
    }

    @Test
    fun aStepNeedingTheSignatureAsksForItAndTheWalletLinkOpensOnlyWhenGiven() {
        val presenter = DeliveryDetailsPresenter(view)
        presenter.onError(6, IOException(DeliveryDetailsPresenter.ERROR_REQUIRE_SIGNATURE))
        presenter.onError(7, IOException("order taken"))

        val observer = RenreRenSchemeObserver(presenter)
        observer.onScheme("renreren://pay?order=1")
        observer.onScheme("")
        presenter.detach()
        observer.onError(IOException("after close"))

        assertEquals(listOf("showRequireSignature[0, 6]", "onTransitionFailed[7, 0, order taken]",
                "hideLoading[]", "openRenreRenDeepLink[renreren://pay?order=1]",
                "hideLoading[]", "onOpenRenreRenFailed[]"), calls)
    }
}
