package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import permissions.PermissionCallbacks;

/**
 * Checks and requests permissions for one screen. A request whose permissions are all granted
 * answers at once; otherwise the system prompt's result, handed in through handleResult, answers
 * the request of the same code.
 */
public class PermissionHandler {
    public final SparseArray<PermissionCallbacks.PermissionResultCallback> pending = new SparseArray<>();
    public int nextRequestCode = 0x500;

    public void checkPermissions(Context context, List<String> permissions, PermissionCallbacks.PermissionResultCallback callback) {
        if (permissions == null) {
            callback.onResult(null);
            return;
        }
        List<Boolean> results = new ArrayList<>();
        for (String permission : permissions) {
            results.add(ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }
        callback.onResult(results);
    }

    public void requestPermissions(Activity activity, List<String> permissions, String desc, PermissionCallbacks.PermissionResultCallback callback) {
        if (permissions == null) {
            callback.onResult(null);
            return;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            checkPermissions(activity, permissions, callback);
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }

    public void handleResult(Activity activity, int requestCode, int[] grantResults) {
        PermissionCallbacks.PermissionResultCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        List<Boolean> results = new ArrayList<>();
        for (int grant : grantResults) {
            results.add(grant == PackageManager.PERMISSION_GRANTED);
        }
        callback.onResult(results);
    }
}
