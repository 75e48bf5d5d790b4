package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * Asks for permissions and emits once: true when all of them are granted. A screen that asks on
 * behalf of its modules (PermissionAwareActivity) is asked; any other screen answers what is
 * already granted.
 */
public class PermissionRequester {
    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        if (allGranted(permissions) || !(activity instanceof PermissionAwareActivity)) {
            return Observable.just(allGranted(permissions));
        }
        return Observable.create(emitter -> ((PermissionAwareActivity) activity).requestPermissions(
                Arrays.asList(permissions), null, results -> {
                    emitter.onNext(!results.contains(Boolean.FALSE));
                    emitter.onComplete();
                }));
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
