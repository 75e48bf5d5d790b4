/*
 * Serializes Android runtime permission requests through static shared state: currentRequest holds
 * the request being handled and pendingRequests holds the waiting ones. A PermissionRequest2 is
 * configured with chained setters and started with request, which asks the Activity for the
 * permissions it lacks, finishes at once, or queues itself. The host forwards the system answer to
 * onRequestPermissionsResult, which lets the current request sort denials into callbacks;
 * checkCurrentRequest re-checks the live grant state instead. Every finish path clears the current
 * request and starts the next queued one.
 */
package app.permission2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.media4.MediaLog;
import com.dalveren.android.base.common.ThreadUtils;
import settings.PermissionSettings;

/**
 * Runs one permission request at a time; others wait in pendingRequests. request only starts or
 * queues requests on the main thread.
 */
public class PermissionHelper {
    public static final String[] cameraAudioPermissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    public static final String[] cameraPermissions = {"android.permission.CAMERA"};
    /**
     * Compared by reference in request, so only this exact array gets the API 29+ handling.
     */
    public static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Static and unsynchronized, shared by every request in the process; request only makes itself
     * current after its main-thread check.
     */
    public static PermissionRequest2 currentRequest;
    /**
     * FIFO queue: poll returns the oldest waiting request, or null when none is left.
     */
    public static final Queue<PermissionRequest2> pendingRequests = new LinkedList<>();

    public static class PermissionRequest2 {
        @Nullable
        public RationaleCallback baseRationale;
        @Nullable
        public FinishCallback finishCallback;
        @Nullable
        public GrantedCallback grantedCallback;
        /**
         * Held weakly so a waiting or running request does not keep an Activity alive.
         * checkGranted and handlePermissionResult end the request once it is cleared, and request
         * then does nothing.
         */
        @NonNull
        public final WeakReference<Activity> activityRef;
        public String[] permissions;
        public ResultListener resultListener;
        public boolean rationaleEnabled;
        /**
         * Filled by request with each permission that was denied before asking, mapped to whether
         * a rationale could be shown at that moment, in the order of the permissions array. It is
         * not assigned on paths that finish without asking the system.
         */
        public LinkedHashMap<String, Boolean> requestedPermissions;

        /**
         * Clears the current request before polling, so the next request sees no current request
         * and starts instead of queueing itself again.
         */
        public final void finishRequest() {
            PermissionHelper.setCurrentRequest(null);
            PermissionRequest2 next;
            // Example: the queue holds B then C, and B's Activity is gone, so B.request makes
            // nothing current and the loop moves on to C. Once a polled request becomes current,
            // the loop stops and the rest stay queued.
            while ((next = PermissionHelper.getPendingRequests().poll()) != null) {
                next.request();
                // A polled request that finishes at once, such as one whose permissions are all
                // granted, has already run finishRequest itself and cleared the slot, so the loop
                // keeps draining.
                if (PermissionHelper.getCurrentRequest() != null) {
                    break;
                }
            }
        }

        /**
         * When checkSpecialPermission returns false, the request finishes with false. Otherwise it
         * stays current, so a later checkCurrentRequest can settle it through checkGranted.
         */
        public final void retryIfDenied(Activity activity) {
            if (!PermissionHelper.checkSpecialPermission(activity)) {
                finishWithResult(false);
            }
        }

        public PermissionRequest2(@NonNull Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public PermissionRequest2 setFinishCallback(FinishCallback callback) {
            this.finishCallback = callback;
            return this;
        }

        public PermissionRequest2 setGrantedCallback(GrantedCallback callback) {
            this.grantedCallback = callback;
            return this;
        }

        public PermissionRequest2 setRationaleEnabled(boolean enabled) {
            this.rationaleEnabled = enabled;
            return this;
        }

        public PermissionRequest2 setResultListener(ResultListener listener) {
            this.resultListener = listener;
            return this;
        }

        public PermissionRequest2 setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * The finish callback runs while this request is still current; only afterwards is the
         * slot freed and the next queued request started.
         */
        public final void finishWithResult(boolean hasDenied) {
            if (this.finishCallback != null) {
                this.finishCallback.onFinish(hasDenied);
            }
            finishRequest();
        }

        /**
         * The granted callback likewise runs before the next queued request starts.
         */
        public final void finishGranted() {
            if (this.grantedCallback != null) {
                this.grantedCallback.onGranted();
            }
            finishRequest();
        }

        /**
         * The result listener is optional; this and notifyRationale do nothing without it.
         */
        public final void notifyResult(int result, LinkedHashMap<String, Boolean> requested, List<String> permissions) {
            if (this.resultListener != null) {
                this.resultListener.onResult(result, requested, permissions);
            }
        }

        public final void notifyRationale(LinkedHashMap<String, Boolean> requested) {
            if (this.resultListener != null) {
                this.resultListener.onRationale(requested);
            }
        }

        /**
         * Re-checks the whole permissions array, not only requestedPermissions, and stops at the
         * first denied entry. Example: with CAMERA granted and RECORD_AUDIO denied, the scan
         * passes index 0, stops at index 1 and finishes with false.
         */
        @RequiresApi(api = 23)
        public final void checkGranted() {
            Activity activity = this.activityRef.get();
            if (activity == null) {
                finishRequest();
                return;
            }
            boolean hasDenied = false;
            String[] permissionList = this.permissions;
            int length = permissionList.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (activity.checkSelfPermission(permissionList[i]) == PackageManager.PERMISSION_DENIED) {
                    hasDenied = true;
                    break;
                } else {
                    i++;
                }
            }
            if (hasDenied) {
                finishWithResult(false);
            } else {
                finishGranted();
            }
        }

        @RequiresApi(api = 23)
        public final void handlePermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            Activity activity = this.activityRef.get();
            if (activity == null) {
                finishRequest();
                return;
            }
            int size = permissions.length;
            List<String> rational = new ArrayList<>(4);
            List<String> denied = new ArrayList<>(4);
            for (int i = 0; i < size; i++) {
                // A grant result of -1 equals PackageManager.PERMISSION_DENIED; granted entries
                // are skipped.
                if (grantResults[i] == -1) {
                    boolean show = activity.shouldShowRequestPermissionRationale(permissions[i]);
                    Boolean check = this.requestedPermissions.get(permissions[i]);
                    // A permission goes to rational if a rationale can be shown now or could be
                    // shown before asking; only when both are false does it go to denied. A
                    // permission missing from requestedPermissions counts as false.
                    if (show || (check != null ? check.booleanValue() : false)) {
                        rational.add(permissions[i]);
                    } else {
                        denied.add(permissions[i]);
                    }
                }
            }
            // Denied entries take priority: with both lists filled, the outcome is decided by
            // denied alone, and onResult gets result 1 with only the denied list.
            if (denied.size() > 0) {
                if (this.rationaleEnabled) {
                    if (this.baseRationale == null) {
                        retryIfDenied(activity);
                    } else {
                        // Passes a fresh empty token to the caller's rationale callback; this
                        // branch leaves the request current without finishing it.
                        this.baseRationale.showRationale(new BaseRationale() {});
                    }
                } else {
                    finishWithResult(true);
                }
                // Outside the rationale and settings branches, the finish callback has run and the
                // next queued request may already be running by the time onResult fires.
                notifyResult(1, this.requestedPermissions, denied);
            } else if (rational.size() > 0) {
                finishWithResult(false);
                notifyResult(2, this.requestedPermissions, rational);
            } else {
                finishGranted();
                // Result 3 passes null rather than an empty list.
                notifyResult(3, this.requestedPermissions, null);
            }
        }

        /**
         * Each failed guard only logs, so a request made off the main thread or with no
         * permissions is dropped, not queued.
         */
        public void request() {
            String[] permissionList;
            if (!ThreadUtils.isMainThread()) {
                MediaLog.log("media_sdk", "must request permission in main thread");
            } else if (this.permissions == null || (permissionList = this.permissions) == null || permissionList.length == 0) {
                MediaLog.log("media_sdk", "must call request(String[])");
            } else if (PermissionHelper.getCurrentRequest() != null) {
                // Another request is running: queue this one
                PermissionHelper.getPendingRequests().add(this);
                // Example: A is running and B waits (size 1). When C arrives, the size becomes 2,
                // so A finishes with false, finishRequest starts B, and C stays queued.
                if (PermissionHelper.getPendingRequests().size() > 1) {
                    PermissionHelper.getCurrentRequest().finishWithResult(false);
                }
            } else {
                Activity activity = this.activityRef.get();
                // With the Activity already gone, nothing happens: the request does not become
                // current and no callback runs.
                if (activity != null) {
                    PermissionHelper.setCurrentRequest(this);
                    // Below API 23, permissions are granted at install time, so the request
                    // finishes granted at once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        finishGranted();
                    } else if (this.permissions != PermissionHelper.storagePermissions || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        this.requestedPermissions = new LinkedHashMap<>(4);
                        for (String permission : this.permissions) {
                            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                                // Already granted permissions are left out, and the rationale flag
                                // is recorded before asking so handlePermissionResult can compare
                                // it with the flag after the answer.
                                this.requestedPermissions.put(permission, Boolean.valueOf(activity.shouldShowRequestPermissionRationale(permission)));
                            }
                        }
                        int requestSize = this.requestedPermissions.size();
                        // Nothing is missing, so the request finishes granted without a system
                        // dialog.
                        if (requestSize == 0) {
                            finishGranted();
                            return;
                        }
                        String[] requests = new String[requestSize];
                        int index = 0;
                        for (String key : this.requestedPermissions.keySet()) {
                            requests[index] = key;
                            index++;
                        }
                        // The system answer goes to the Activity and reaches this request only
                        // when the host forwards it to onRequestPermissionsResult.
                        activity.requestPermissions(requests, 16056);
                        // onRationale fires right after the system request is issued, before the
                        // user answers.
                        notifyRationale(this.requestedPermissions);
                    } else {
                        finishGranted();
                    }
                }
            }
        }
    }

    /**
     * Has no members, so handlePermissionResult can create an anonymous token to pass to
     * showRationale.
     */
    public abstract static class BaseRationale implements RationaleToken {
        public BaseRationale() {
        }
    }

    public interface FinishCallback {
        void onFinish(boolean permanentlyDenied);
    }

    public interface GrantedCallback {
        void onGranted();
    }

    public interface RationaleCallback {
        void showRationale(RationaleToken rationaleToken);
    }

    public interface ResultListener {
        void onRationale(LinkedHashMap<String, Boolean> requested);

        void onResult(int result, LinkedHashMap<String, Boolean> requested, List<String> permissions);
    }

    public interface RationaleToken {
    }

    public static PermissionRequest2 getCurrentRequest() {
        return currentRequest;
    }

    public static PermissionRequest2 setCurrentRequest(PermissionRequest2 request) {
        currentRequest = request;
        return request;
    }

    public static Queue<PermissionRequest2> getPendingRequests() {
        return pendingRequests;
    }

    public static PermissionRequest2 createRequest(@NonNull Activity activity) {
        return new PermissionRequest2(activity);
    }

    /**
     * Ignores the result below API 23 or when no request is current.
     */
    public static void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getCurrentRequest() != null) {
            getCurrentRequest().handlePermissionResult(permissions, grantResults);
        }
    }

    /**
     * Settles the current request from the live grant state, for example after retryIfDenied left
     * it open.
     */
    public static void checkCurrentRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getCurrentRequest() != null) {
            getCurrentRequest().checkGranted();
        }
    }

    /**
     * Passes the host and the constant 16057 to PermissionSettings.open and returns its answer;
     * retryIfDenied treats false as a failure.
     */
    public static boolean checkSpecialPermission(Activity host) {
        return PermissionSettings.open(host, 16057);
    }
}
