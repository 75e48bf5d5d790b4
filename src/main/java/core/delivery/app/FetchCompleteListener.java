package core.delivery.app;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Logs how the start's Remote Config fetch ended; without it the defaults stay in force. */
public class FetchCompleteListener implements OnCompleteListener<Boolean> {

    private final FirebaseRemoteConfig remoteConfig;

    public FetchCompleteListener(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Log.d("FirebaseRemoteConfig", "fetched and activated: " + task.getResult());
        } else {
            Log.w("FirebaseRemoteConfig", "fetch failed, the defaults stay", task.getException());
        }
    }
}
