package start

import android.content.Intent
import app.delivery.core.data.news.model.FeaturedNews
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.featurednews.FdFeaturedNewsActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.layOut
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor

/**
 * The other version's featured news once logged in: the news it is opened with, then the others the
 * backend publishes; a tapped one opens its page; opened with none, it closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdFeaturedNewsTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theNewsHandedInComeFirstThenThoseTheBackendPublishes() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val first = accounts.publishNews("Rain bonus", "https://news.invalid/1")
        accounts.publishNews("New hub opens", "https://news.invalid/2")

        val screen = open(FdFeaturedNewsActivity_::class.java, intentFor(FdFeaturedNewsActivity_::class.java)
            .putExtra("featuredNews", arrayOf(FeaturedNews(first, "Rain bonus", "https://news.invalid/1"))))
        waitFor { screen.adapter.itemCount == 2 }
        assertEquals(listOf("Rain bonus", "New hub opens"), screen.adapter.items.map { it.title })
        layOut(screen.recyclerView)
        screen.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val page = generateSequence { shadowOf(screen).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("https://news.invalid/2", page.dataString)

        val none = open(FdFeaturedNewsActivity_::class.java)
        assertTrue(none.isFinishing)
    }
}
