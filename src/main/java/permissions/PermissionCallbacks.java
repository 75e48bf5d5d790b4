package permissions;

import java.util.List;

public interface PermissionCallbacks {
    /**
     * One boolean a permission, in the order asked: true when granted.
     */
    interface PermissionResultCallback {
        void onResult(List<Boolean> permissionResults);
    }
}
