package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import model.AppInfo;

/**
 * Every package the user has toggled. The set only grows, since each one holds a free slot.
 */
public abstract class DisabledAppsStore {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    // A copy, since the set the preferences return must not be changed.
    public static Set<String> getDisabledApps(Context context) {
        return new HashSet<>(getPreferences(context).getStringSet("disabled_apps", new HashSet<>()));
    }

    public static Set<String> getAuthorizedApps(Context context) {
        return getDisabledApps(context);
    }

    public static void saveDisabledApps(Context context, AppInfo[] packages) {
        Set<String> apps = getDisabledApps(context);
        for (AppInfo app : packages) {
            apps.add(app.packageName);
        }
        getPreferences(context).edit().putStringSet("disabled_apps", apps).apply();
    }

    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences(context).unregisterOnSharedPreferenceChangeListener(listener);
    }
}
