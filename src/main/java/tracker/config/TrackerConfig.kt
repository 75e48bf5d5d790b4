/*
 * Tracker settings that an implementation supplies: id, environment, version, name and experiment
 * data per key.
 */
package tracker.config

import com.dalveren.hamster.tracker.TrackerEnvType
import com.dalveren.shopeetracker.model.AbtestExperimentsData

interface TrackerConfig {
    fun getTrackerId(): String?
    fun getEnvType(): TrackerEnvType
    fun getVersion(): Int

    fun getTrackerName(): String?
    fun getExpData(key: String): AbtestExperimentsData
}
