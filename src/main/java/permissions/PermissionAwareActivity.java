package permissions;

import java.util.List;

/**
 * A screen that checks and asks for Android permissions on behalf of the React Native modules that
 * run in it.
 */
public interface PermissionAwareActivity {
    void requestPermissions(List<String> permissions, String desc, PermissionCallbacks.PermissionResultCallback callback);

    void checkAppPermissions(List<String> permissions, PermissionCallbacks.PermissionResultCallback callback);
}
