// Stand-in for the Shizuku API and its privileged service, which runs only on a device, not in the
// host: it starts running with the permission not granted, and a request grants it.
package privileged;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PrivilegedApi {

    private static boolean available = true;
    private static boolean granted;
    private static final List<PermissionResultListener> listeners = new CopyOnWriteArrayList<>();

    // Test hook: sets whether the service runs, takes the permission back and drops all listeners.
    public static void reset(boolean isAvailable) {
        available = isAvailable;
        granted = false;
        listeners.clear();
    }

    public static boolean isUnavailable() {
        return !available;
    }

    public static int checkSelfPermission() {
        return granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }

    // Listeners may unregister while being called, so the list is copied on write.
    public static void requestPermission(int requestCode) {
        granted = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (PermissionResultListener listener : listeners) {
                listener.onPermissionResult(requestCode, PackageManager.PERMISSION_GRANTED);
            }
        });
    }

    public static void addPermissionResultListener(PermissionResultListener listener) {
        listeners.add(listener);
    }

    public static void removePermissionResultListener(PermissionResultListener listener) {
        listeners.remove(listener);
    }

    // The shell's uid, as when the service is started through adb.
    public static int getUid() {
        return 2000;
    }

    public interface PermissionResultListener {
        void onPermissionResult(int requestCode, int grantResult);
    }
}
