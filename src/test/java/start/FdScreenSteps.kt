package start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/** Steps of the other version's screen tests: open a screen from the manifest, wait, read rows. */
object FdScreenSteps {

    fun intentFor(screen: Class<*>): Intent {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setComponent(ComponentName(context, screen))
        assertNotNull(context.packageManager.resolveActivity(intent, 0))
        return intent
    }

    /** Starts [screen] as the manifest declares it, with the extras of [intent] (one that was started). */
    fun <T : Activity> open(screen: Class<T>, intent: Intent = intentFor(screen)): T {
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intentFor(screen).putExtras(intent)).setup().get()
    }

    /** What [from] started last. */
    fun nextStarted(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /** Lets the app's work run, its clock moving on as on a phone, until [condition]. */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "not in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Lays [view] out on a phone's screen, as a frame would. */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    fun rowTexts(list: RecyclerView, row: Int): Pair<String, String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val view = list.findViewHolderForAdapterPosition(row)!!.itemView
        return view.findViewById<TextView>(R.id.tv_title).text.toString() to view.findViewById<TextView>(R.id.tv_value).text.toString()
    }
}
