/*
 * Process-wide state: the Application instance, the ProManager created at startup, and a static
 * AppInfo list that screens read and that the add, remove and set methods update in place. It also
 * owns at most one PackageChangeReceiver, registered with the first listener and unregistered once
 * the last one is removed.
 */
package com.oblelix.disableapplicationrevamped;

import app.core.ProManager;
import app.core.ThemeSettings;

import android.content.Context;
import android.os.UserManager;

import java.lang.reflect.Method;
import java.util.List;

import model.AppInfo;

import data.AppRepository;

public class Application extends android.app.Application {

    /**
     * Set in the constructor, so it is non-null once the framework has created the process's
     * Application.
     */
    private static Application instance;
    private static ProManager settings;

    private PackageChangeReceiver receiver;
    /**
     * Static and shared; add, find and remove do nothing until a non-empty list has been set.
     */
    private static List<AppInfo> packages;

    public Application() {
        instance = this;
    }

    public static ProManager getSettings() {
        return settings;
    }

    public static Application getInstance() {
        return instance;
    }

    public void addPackage(AppInfo packageInfo) {
        // Example: a package already in the list (by equals) is replaced at its index and the
        // order kept; a new one is appended and the whole list re-sorted.
        if (packages != null && !packages.isEmpty()) {
            int index;

            if ((index = packages.indexOf(packageInfo)) != -1)
                packages.set(index, packageInfo);
            else {
                packages.add(packageInfo);
                packages.sort(AppRepository.COMPARATOR);
            }
        }
    }

    public void addListener(PackageChangeReceiver.PackageListener listener) {
        if (receiver == null) receiver = PackageChangeReceiver.register(this);
        receiver.addListener(listener);
    }

    public AppInfo findPackage(String packageName) {
        if (packages != null && !packages.isEmpty())
            for (int i = 0, s = packages.size(); i < s; i++) {
                if (packages.get(i).packageName.equals(packageName))
                    return packages.get(i);
            }
        return null;
    }

    public List<AppInfo> getPackages() {
        // An empty list is reported as null, the same as never loaded.
        if (packages == null || packages.isEmpty()) return null;
        return packages;
    }

    public void removePackage(AppInfo packageInfo) {
        if (packages != null && !packages.isEmpty())
            packages.remove(packageInfo);
    }

    public void removeListener(PackageChangeReceiver.PackageListener listener) {
        if (receiver != null) {
            receiver.removeListener(listener);
            // When no listener is left the receiver is unregistered and dropped, so the next
            // addListener registers a new one.
            if (receiver.getListenerCount() <= 0) {
                PackageChangeReceiver.unregister(this, receiver);
                receiver = null;
            }
        }
    }

    public void setPackages(List<AppInfo> list) {
        packages = list;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Looks up UserManager.get(Context) by reflection and calls it with this context; any
        // failure is printed and ignored so startup goes on.
        try {
            Method get;
            (get = UserManager.class.getMethod("get", Context.class))
                    .setAccessible(true);
            get.invoke(null, this);
        } catch (Throwable t) { t.printStackTrace(); }

        // getSettings returns null until this line has run.
        settings = new ProManager();
        ThemeSettings.ThemeStorage.init();
    }
}
