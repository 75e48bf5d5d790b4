package start

import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import app.core.courier.data.order.OfflineOrderRepository
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.offlineorder.FdOfflineOrdersActivity_
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor

/**
 * The other version's offline orders: the finished orders (action 2) that the app's database keeps,
 * the latest kept first; a long press copies an order's code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdOfflineOrdersTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theKeptFinishedOrdersShowLatestFirst() {
        val context = RuntimeEnvironment.getApplication()
        val db = OfflineOrderRepository(context).writableDatabase
        for ((code, action, createdAt) in listOf(Triple("A-1", 2, 1000L), Triple("B-2", 1, 2000L), Triple("C-3", 2, 3000L))) {
            db.insert(OfflineOrderRepository.TABLE, null, ContentValues().apply {
                put("deliveryId", 7)
                put("orderCode", code)
                put("orderType", 0)
                put("orderStatus", 4)
                put("action", action)
                put("createdAt", createdAt)
            })
        }

        val screen = open(FdOfflineOrdersActivity_::class.java)
        waitFor { screen.adapter.itemCount == 2 }
        assertEquals(listOf("C-3", "A-1"), screen.adapter.orders.map { it.code })

        FdScreenSteps.layOut(screen.recyclerView)
        screen.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("A-1", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
