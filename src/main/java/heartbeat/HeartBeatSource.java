/*
 * Contract for producing the encoded heartbeat string asynchronously; FirebaseHeartBeatController
 * implements it.
 */
package heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartBeatSource {
    Task<String> getHeartBeatsAsync();
}
