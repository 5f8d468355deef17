/*
 * Registers and removes Shizuku permission-result listeners. PermissionListener's default method
 * routes the library callback to onPermissionResult, so a registered listener gets each
 * requestCode and grantResult until it is unregistered.
 */
package permission;

import rikka.shizuku.Shizuku;

public abstract class PermissionHelper {

    public static void register(PermissionListener listener) {
        Shizuku.addRequestPermissionResultListener(listener);
    }

    public static void unregister(PermissionListener listener) {
        Shizuku.removeRequestPermissionResultListener(listener);
    }

    public interface PermissionListener extends Shizuku.OnRequestPermissionResultListener {
        void onPermissionResult(int requestCode, int grantResult);

        @Override
        default void onRequestPermissionResult(int requestCode, int grantResult) {
            onPermissionResult(requestCode, grantResult);
        }
    }
}
