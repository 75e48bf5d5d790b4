/*
 * Creates a ShopeeTracker builder and reads the config text, keeping neither, then throws
 * NullPointerException, so every call to initialize ends in that exception.
 */
package app.lanlenia

import android.content.Context
import app.info.ClientInfo
import app.provider.Payload
import com.dalveren.shopeetracker.ShopeeTracker

object TrackerInitializer {

  fun initialize(
    context: Context,
    applicationData: ClientInfo,
    config: Payload
  ) {
    ShopeeTracker.Builder(context)

    config.text()
    throw NullPointerException()

  }
}
