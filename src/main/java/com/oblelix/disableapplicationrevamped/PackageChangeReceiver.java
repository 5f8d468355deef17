/*
 * Broadcast receiver that turns package install, update and uninstall broadcasts into calls on
 * registered PackageListener objects. It is created and registered in code through register, and
 * Application keeps one instance, adding and removing listeners and unregistering it when none are
 * left. For installs and changes it first loads an AppInfo through AppRepository and notifies
 * listeners only if that load succeeds. For removals it passes just the name and then calls
 * AppRepository.invalidatePackage.
 */
package com.oblelix.disableapplicationrevamped;

import app.core.UiHelper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import model.AppInfo;

import data.AppRepository;

public class PackageChangeReceiver extends android.content.BroadcastReceiver {

    /**
     * A plain list: a listener added twice is notified twice and must be removed twice, and
     * getListenerCount counts duplicates.
     */
    private final List<PackageListener> listeners = new ArrayList<>();

    private PackageChangeReceiver() {
        // instances are created through register()
    }

    public static PackageChangeReceiver register(Context context) {
        PackageChangeReceiver receiver = new PackageChangeReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        // Registered against the given context; unregister must be called with that same context.
        context.registerReceiver(receiver, filter);

        return receiver;
    }

    public static void unregister(Context context, PackageChangeReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            UiHelper.logError("Tried to unregister PackageChangeReceiver, which was not registered");
        }
    }

    public void addListener(PackageListener listener) {
        listeners.add(listener);
    }

    public int getListenerCount() {
        return listeners.size();
    }

    public void removeListener(PackageListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return;

        Uri uri = intent.getData();
        if (uri == null) return;

        // For a URI such as package:com.example.app the scheme-specific part is com.example.app.
        String packageName = uri.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) return;

        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED: {
                // An install that replaces an existing package is skipped here; the update is
                // handled by the ACTION_PACKAGE_REPLACED case.
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
                    break;

                AppInfo app;
                if ((app = AppRepository.loadPackage(context, packageName)) != null) {
                    for (PackageListener listener : listeners) {
                        listener.onPackageAdded(app);
                    }
                }

                UiHelper.logError(
                        "Received install broadcast for package: " + packageName
                );
                break;
            }
            case Intent.ACTION_PACKAGE_REMOVED:
                // The removal half of an update is skipped for the same reason; a real uninstall
                // falls through and is handled like a full removal.
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING,
                        false)) break;
                // fall through
            case Intent.ACTION_PACKAGE_FULLY_REMOVED: {
                for (PackageListener listener : listeners) {
                    listener.onPackageRemoved(packageName);
                }

                AppRepository.invalidatePackage(packageName);

                UiHelper.logError(
                        "Received uninstall broadcast for package: " + packageName
                );
                break;
            }
            case Intent.ACTION_PACKAGE_REPLACED:
            case Intent.ACTION_PACKAGE_CHANGED: {
                AppInfo app;
                // A load that returns null notifies no one, though the broadcast is still logged.
                if ((app = AppRepository.loadPackage(context, packageName)) != null) {
                    for (PackageListener listener : listeners) {
                        listener.onPackageChanged(app);
                    }
                }

                UiHelper.logError(
                        "Received change/replace broadcast for package: " + packageName
                );
                break;
            }
        }
    }

    public interface PackageListener {
        void onPackageAdded(AppInfo packageInfo);

        /**
         * Gets only the name, because no AppInfo is loaded for removals.
         */
        void onPackageRemoved(String packageName);

        void onPackageChanged(AppInfo packageInfo);
    }
}
