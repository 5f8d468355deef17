package permission;

import privileged.PrivilegedApi;

public abstract class PermissionHelper {

    public static void register(PermissionListener listener) {
        PrivilegedApi.addPermissionResultListener(listener);
    }

    public static void unregister(PermissionListener listener) {
        PrivilegedApi.removePermissionResultListener(listener);
    }

    public interface PermissionListener extends PrivilegedApi.PermissionResultListener {
    }
}
