/*
 * Loads every installed app into Application's shared package list and keeps single entries in
 * step with it. As an AsyncTaskLoader it starts a load on each start and builds one AppInfo per
 * installed package on the background thread. It sorts the entries with COMPARATOR and stores
 * them. The static helpers look an app up in that list or read it afresh from the PackageManager
 * and add it. They can also drop an entry so that the next findApp reads it again.
 */
package data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.loader.content.AsyncTaskLoader;

import com.oblelix.disableapplicationrevamped.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import model.AppInfo;

/**
 * Loads every installed app into Application's package list. The Void result only signals that
 * the list is ready; callers read it from Application.getPackages().
 */
public class AppRepository extends AsyncTaskLoader<Void> {

    /**
     * Labels compare case-insensitively, so "camera" and "Camera" tie and the package name then
     * decides, which keeps the order total and repeatable.
     */
    public static final Comparator<AppInfo> COMPARATOR = (a, b) -> {
        final int result = a.label.compareToIgnoreCase(b.label);
        return result != 0 ? result : a.packageName.compareTo(b.packageName);
    };

    public AppRepository(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Each start reruns the full scan, because no earlier result is kept.
        forceLoad();
    }

    @Override
    public Void loadInBackground() {
        final PackageManager pm = getContext().getPackageManager();
        final List<AppInfo> packages = new ArrayList<>();

        for (ApplicationInfo info : pm.getInstalledApplications(PackageManager.MATCH_DISABLED_COMPONENTS)) {
            try {
                // A package removed during the scan throws here and is skipped without aborting
                // the rest.
                packages.add(new AppInfo(pm, info.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled while loading
            }
        }

        Collections.sort(packages, COMPARATOR);
        // The list is stored before the null result is returned, so it is already in Application
        // when the result reaches callers.
        Application.getInstance().setPackages(packages);
        return null;
    }

    public static AppInfo findApp(Context context, String packageName) {
        final AppInfo app = Application.getInstance().findPackage(packageName);
        return app != null ? app : loadPackage(context, packageName);
    }

    /**
     * Reads the package again and puts it into Application's list. Null when it is not installed.
     */
    public static AppInfo loadPackage(Context context, String packageName) {
        try {
            final AppInfo app = new AppInfo(context.getPackageManager(), packageName);
            Application.getInstance().addPackage(app);
            return app;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void invalidatePackage(String packageName) {
        final Application application = Application.getInstance();
        final AppInfo app = application.findPackage(packageName);
        if (app != null) application.removePackage(app);
    }
}
