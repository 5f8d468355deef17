package app.core;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.oblelix.disableapplicationrevamped.Application;

import java.util.ArrayList;
import java.util.List;

import model.AppInfo;

/**
 * Disables (action 1) or enables (action 2) packages off the main thread.
 */
public abstract class PackageDisabler {

    /**
     * Toggles only the packages not yet in the wanted state, then calls back on the main thread
     * with all the packages and the first failure or null.
     */
    public static void disable(AppInfo[] packages, int action, DisableCallback callback) {
        new Thread(() -> {
            List<AppInfo> toToggle = new ArrayList<>();
            for (AppInfo app : packages) {
                if (app.disabled != (action == 1)) {
                    toToggle.add(app);
                }
            }
            Exception e = PackageManagerUtils.setPackagesEnabled(Application.getInstance(), toToggle.toArray(new AppInfo[0]));
            new Handler(Looper.getMainLooper()).post(() -> callback.onDisableComplete(packages, action, e));
        }).start();
    }

    // Unknown names are skipped. As on the main screen, any enabled package makes it a disable.
    public static void disableNames(PackageManager pm, String[] names, DisableCallback callback) {
        List<AppInfo> packages = new ArrayList<>();
        int action = 2;
        for (String name : names) {
            try {
                AppInfo app = new AppInfo(pm, name);
                packages.add(app);
                if (!app.disabled) {
                    action = 1;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not installed any more
            }
        }
        disable(packages.toArray(new AppInfo[0]), action, callback);
    }

    public interface DisableCallback {
        void onDisableComplete(AppInfo[] packages, int action, Exception e);
    }
}
