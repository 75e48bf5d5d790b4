package app.tracker2

import android.app.Application
import app.tracker.hamster.HamsterTracker
import com.dalveren.apm.base.api.params.ApmParams
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.api.reporter.IReporter
import com.dalveren.apm.base.api.reporter.ITrackerReportConverter
import com.dalveren.apm.base.log.ApmError
import com.dalveren.shopeetracker.manager.SessionManager
import tracker.config.TrackerConfig

/**
 * Adapter that implements [IReporter] to forward APM data to the Hamster tracker.
 *
 * This class initializes the Hamster tracker with the given configuration,
 * applies a converter to package APM data into tracker-compatible format,
 * and handles sending the data.
 *
 * @param application The application used to initialize tracker components.
 * @param config Configuration object for initializing the tracker.
 * @param converter Converter interface to transform raw APM info into tracker-specific format.
 * @param params Parameters passed to the tracker on initialization.
 */
class TrackerReporter(
    application: Application,
    config: TrackerConfig,
    val converter: ITrackerReportConverter,
    params: ApmParams,
) : IReporter {

    init {
        if (application.applicationContext == null) {
            // A null application context is reported through ApmError.
            ApmError.argument("context.applicationContext is null, maybe you should call init after application created")
        }
        // The tracker is initialized when this reporter is built, before any report call.
        HamsterTracker.init(application, config, params)
    }

    override fun getUrl(): String = "https://c-api-bit"

    override fun report(info: ApmReportInfo) {
        // The session id is set before convert so each report carries the current session.
        converter.deSessionId = SessionManager.sessionId

        // A null conversion drops the report without sending anything.
        val bitData = converter.convert(info) ?: return

        HamsterTracker.trackRawData(bitData)
    }
}
