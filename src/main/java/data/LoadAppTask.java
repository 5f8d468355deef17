/*
 * Fills one AppInfo's component lists on a background thread. A single package query is split into
 * lists of ListItem rows for activities, services, receivers and providers, stored under the same
 * GET_* flags. The requested permissions are then resolved to labels. The callback is told at
 * start on the main thread, gets progress 50 after the four component lists and 100 after the
 * permissions, and is told at finish. Finish fires even when the package is gone and nothing was
 * stored.
 */
package data;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import model.AppInfo;
import model.ComponentInfo;
import model.ListItem;

/**
 * Loads the components and requested permissions of one app into its AppInfo. The callbacks run
 * on the main thread.
 */
public class LoadAppTask extends AsyncTask<Void, Integer, Void> {
    private final PackageManager pm;
    private final AppInfo appInfo;
    private final LoadAppCallback callback;

    public LoadAppTask(Context context, AppInfo appInfo, LoadAppCallback callback) {
        this.pm = context.getPackageManager();
        this.appInfo = appInfo;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadStarted();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        final PackageInfo info;
        try {
            // MATCH_DISABLED_COMPONENTS keeps disabled components in the arrays, so their rows can
            // carry componentEnabled false.
            info = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                    | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS
                    | PackageManager.MATCH_DISABLED_COMPONENTS);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves every list unset, so getComponents keeps returning empty
            // lists, no progress is published, and onPostExecute still fires.
            return null;
        }

        // The GET_* flag is also the map key that getComponents and the has* checks read back.
        appInfo.setComponents(PackageManager.GET_ACTIVITIES, toItems(info.activities));
        appInfo.setComponents(PackageManager.GET_SERVICES, toItems(info.services));
        appInfo.setComponents(PackageManager.GET_RECEIVERS, toItems(info.receivers));
        appInfo.setComponents(PackageManager.GET_PROVIDERS, toItems(info.providers));
        publishProgress(50);

        final List<ListItem> permissions = new ArrayList<>();
        if (info.requestedPermissions != null) {
            for (String name : info.requestedPermissions) {
                CharSequence label = name;
                try {
                    label = pm.getPermissionInfo(name, 0).loadLabel(pm);
                } catch (PackageManager.NameNotFoundException e) {
                    // unknown permission: the name is the label
                }
                // A permission row uses the permission string as its name, has no guarding
                // permission, and counts as enabled and not exported.
                permissions.add(new ComponentInfo(appInfo.packageName, name, label, null, true, false));
            }
        }
        appInfo.setComponents(PackageManager.GET_PERMISSIONS, permissions);
        publishProgress(100);
        return null;
    }

    /**
     * Turns a PackageInfo component array into rows. A null array, as PackageInfo gives when none
     * are declared, yields an empty list.
     */
    private List<ListItem> toItems(android.content.pm.ComponentInfo[] components) {
        final List<ListItem> items = new ArrayList<>();
        if (components == null) return items;

        for (android.content.pm.ComponentInfo component : components) {
            String permission = null;
            // Receivers arrive as ActivityInfo too, so they take ActivityInfo.permission.
            // Providers report their read permission.
            if (component instanceof ActivityInfo) permission = ((ActivityInfo) component).permission;
            else if (component instanceof ServiceInfo) permission = ((ServiceInfo) component).permission;
            else if (component instanceof ProviderInfo) permission = ((ProviderInfo) component).readPermission;

            // isEnabled combines the component's own enabled flag with its application's enabled
            // flag.
            items.add(new ComponentInfo(component.packageName, component.name, component.loadLabel(pm),
                    permission, component.isEnabled(), component.exported));
        }
        return items;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first value is forwarded, and each publishProgress call here passes exactly
        // one.
        callback.onProgressChanged(values[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onLoadFinished();
    }

    /**
     * All three methods are called on the main thread in the order started, progress (either zero
     * or two times), finished.
     */
    public interface LoadAppCallback {
        void onLoadStarted();

        void onProgressChanged(int progress);

        void onLoadFinished();
    }
}
