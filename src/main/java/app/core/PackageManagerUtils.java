/*
 * Wraps Shizuku so the app can check and request its permission and toggle packages between
 * enabled and disabled through the system package manager. The package manager binder is fetched
 * once through a lazily created, synchronized holder and wrapped in ShizukuBinderWrapper so that
 * calls go through Shizuku. setPackagesEnabled walks a list using setPackageEnabled, which reports
 * failure by returning the exception rather than throwing it.
 */
package app.core;

import android.content.Context;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;
import android.os.Process;

import model.AppInfo;
import privileged.SystemServices;
import rikka.shizuku.Shizuku;
import rikka.shizuku.ShizukuBinderWrapper;

public abstract class PackageManagerUtils {

    private static final LazyService packageManagerLazy = new LazyService() {
        @Override
        protected IPackageManager create() {
            return IPackageManager.Stub.asInterface(new ShizukuBinderWrapper(SystemServices.getSystemService("package")));
        }
    };

    /**
     * Creates its value on the first get and returns the same instance after that; the lock on the
     * holder keeps two threads from both creating it. If create returns null, the next get tries
     * again.
     */
    private static abstract class LazyService {
        private Object value;

        protected abstract Object create();

        public final Object get() {
            synchronized (this) {
                if (value == null) {
                    value = create();
                }
                return value;
            }
        }
    }

    public static void addPermissionListener(Shizuku.OnRequestPermissionResultListener listener) {
        Shizuku.addRequestPermissionResultListener(listener);
    }

    /**
     * Maps Shizuku state to three results: -2 when Shizuku.isPreV11 is true or the check throws, 0
     * when permission is granted, and -1 for any other answer.
     */
    public static int checkPermission() {
        if (Shizuku.isPreV11()) {
            return -2;
        }
        int result;
        try {
            result = Shizuku.checkSelfPermission();
        } catch (Throwable e) {
            UiHelper.logError("Error requesting permission. " + e.getMessage());
            return -2;
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        return -1;
    }

    private static IPackageManager getPackageManager() {
        return (IPackageManager) packageManagerLazy.get();
    }

    public static void removePermissionListener(Shizuku.OnRequestPermissionResultListener listener) {
        Shizuku.removeRequestPermissionResultListener(listener);
    }

    public static void setPermissionRequestCode(int code) {
        Shizuku.requestPermission(code);
    }

    // Toggles the package between enabled and disabled by the user.
    public static Exception setPackageEnabled(Context context, String packageName) {
        try {
            IPackageManager pm = getPackageManager();

            String contextPackage;
            // When Shizuku runs as root, the call is attributed to this app's package; otherwise
            // the shell package name is passed as the calling package.
            if (Shizuku.getUid() == Process.ROOT_UID) {
                contextPackage = context.getPackageName();
            } else {
                contextPackage = "com.android.shell";
            }

            // The enabled and default states both count as on, so either becomes disabled-by-user;
            // any other state, for example disabled, becomes enabled.
            int currentPackageState = pm.getApplicationEnabledSetting(packageName, 0);
            int newPackageState;
            if (currentPackageState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                    currentPackageState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                newPackageState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
            } else {
                newPackageState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            }
            pm.setApplicationEnabledSetting(packageName, newPackageState, 0, 0, contextPackage);
            // The state is read back to confirm the change; a mismatch is thrown, caught below and
            // returned like any other failure.
            if (pm.getApplicationEnabledSetting(packageName, 0) != newPackageState) {
                throw new RuntimeException("Could not change packageState to " + newPackageState + " for " + packageName);
            }
            return null;

        } catch (Exception e) {
            e.printStackTrace();
            return e;
        }
    }

    /**
     * Toggles each package in order and stops at the first failure, returning that exception;
     * packages already toggled stay changed. Each package flips from its own current state, and an
     * empty array returns null.
     */
    public static Exception setPackagesEnabled(Context context, AppInfo[] applications) {
        for (AppInfo ai : applications) {
            Exception e = setPackageEnabled(context, ai.packageName);
            if (e != null) {
                return e;
            }
        }
        return null;
    }
}
