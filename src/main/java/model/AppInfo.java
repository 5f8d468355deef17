package model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.ContentResolver;
import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One installed app. enabled, disabled and flagged all tell one state: flagged marks a disabled app.
 */
public class AppInfo {
    public String packageName;
    public String label;
    public String detail;
    /**
     * The icon resource as an android.resource Uri, which Glide loads as a drawable or a bitmap.
     */
    public Uri icon;
    public boolean enabled;
    public boolean disabled;
    public boolean flagged;
    public boolean system;
    public int state;
    public int stateFlags;

    private final Map<Integer, List<ListItem>> components = new HashMap<>();

    public AppInfo(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        final PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.MATCH_DISABLED_COMPONENTS);
        final ApplicationInfo applicationInfo = packageInfo.applicationInfo;

        this.packageName = packageName;
        label = applicationInfo.loadLabel(pm).toString();
        detail = packageInfo.versionName;
        // An app without an icon of its own shows the system's default one, as loadIcon does.
        final boolean ownIcon = applicationInfo.icon != 0;
        icon = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(ownIcon ? packageName : "android")
                .appendPath(String.valueOf(ownIcon ? applicationInfo.icon : android.R.drawable.sym_def_app_icon)).build();
        stateFlags = applicationInfo.flags;
        system = (stateFlags & ApplicationInfo.FLAG_SYSTEM) != 0;
        setState(pm.getApplicationEnabledSetting(packageName));
    }

    /**
     * Sets the enabled setting and the three booleans that tell it.
     */
    public void setState(int state) {
        this.state = state;
        disabled = isDisabled(state);
        enabled = !disabled;
        flagged = disabled;
    }

    public static boolean isDisabled(int state) {
        return state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    }

    /**
     * @param flag a PackageManager.GET_* value; empty until LoadAppTask has filled it
     */
    public List<ListItem> getComponents(int flag) {
        final List<ListItem> list = components.get(flag);
        return list != null ? list : Collections.emptyList();
    }

    public void setComponents(int flag, List<ListItem> list) {
        components.put(flag, list);
    }

    public boolean hasActivities() {
        return !getComponents(PackageManager.GET_ACTIVITIES).isEmpty();
    }

    public boolean hasServices() {
        return !getComponents(PackageManager.GET_SERVICES).isEmpty();
    }

    public boolean hasReceivers() {
        return !getComponents(PackageManager.GET_RECEIVERS).isEmpty();
    }

    public boolean hasProviders() {
        return !getComponents(PackageManager.GET_PROVIDERS).isEmpty();
    }

    public boolean hasPermissions() {
        return !getComponents(PackageManager.GET_PERMISSIONS).isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && packageName.equals(((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
