/*
 * Home-screen widget that turns a stored list of package names into one combined icon; tapping it
 * broadcasts a toggle action carrying the widget id. Each widget's list lives in the app_widgets
 * preferences under its id as a decimal string, written by saveWidgetApps and removed in
 * onDeleted. Every update, whether from onUpdate, updateAllWidgets or a direct updateWidget call,
 * starts a WidgetIconTask. The task reads the list in its constructor, draws up to three icons
 * onto a bitmap off the main thread, then applies RemoteViews on the main thread. One flagged app
 * switches all three overlays to flagged drawables.
 */
package com.oblelix.disableapplicationrevamped;

import app.core.UiHelper;

import model.AppInfo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class WidgetProvider extends AppWidgetProvider {

    public static void saveWidgetApps(Context context, int widgetId, String[] packageNames) {
        WidgetPrefs.saveApps(context, widgetId, packageNames);
    }

    public static String[] loadWidgetApps(Context context, int widgetId) {
        return WidgetPrefs.loadApps(context, widgetId);
    }

    public static void updateAllWidgets(Context context) {
        ComponentName name = new ComponentName(context, WidgetProvider.class);
        // Ids of every placed instance of this provider; each gets its own task.
        int[] widgets = AppWidgetManager.getInstance(context).getAppWidgetIds(name);

        for (int id : widgets)
            updateWidget(context, id);
    }

    public static void updateWidget(Context context, int widgetId) {
        // AsyncTask runs renderIcon on a background thread and updateWidgetView back on the main
        // thread.
        new WidgetIconTask(context, widgetId)
                .execute();
    }

    @Override
    public void onDeleted(Context context, int[] widgetIds) {
        // Stored lists are removed with their widgets, so preference keys do not outlive them.
        for (int widgetId : widgetIds) WidgetPrefs.deleteApps(context, widgetId);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) updateWidget(context, widgetId);
    }

    private static class WidgetIconTask extends AsyncTask<Void, Void, Void> {

        private final PackageManager packageManager;
        /**
         * Held weakly so a pending task does not keep the context alive; updateWidgetView skips
         * the update if it has been collected.
         */
        private final WeakReference<Context> contextRef;
        /**
         * Read once at construction, so a save must be committed before the task is built; null
         * when nothing is stored.
         */
        private final String[] packageNames;
        private final int widgetId;
        private Bitmap iconBitmap;
        /**
         * Set when any saved package is flagged, including ones beyond the three that are drawn.
         */
        private boolean hasFlaggedApp;

        WidgetIconTask(Context context, int widgetId) {
            contextRef = new WeakReference<>(context);
            this.widgetId = widgetId;
            packageNames = WidgetPrefs.loadApps(context, widgetId);
            packageManager = context.getPackageManager();
        }

        private static void drawIcon(Canvas canvas, Drawable icon,
                                     int left, int top, int size) {
            icon.setBounds(left, top,
                    left + size, top + size);
            icon.draw(canvas);
        }

        protected Void renderIcon(Void... nothing) {
            // With nothing stored no bitmap is made, and updateWidgetView then leaves the widget
            // as it is.
            if (packageNames == null) return null;

            // At most three icons are drawn; the count is kept as a float so the spacing
            // arithmetic below is not truncated.
            float count = Math.min(packageNames.length, 3);

            for (String packageName : packageNames) {
                // Packages no longer installed throw NameNotFoundException and are skipped in the
                // flag check.
                try {
                    if (new AppInfo(packageManager, packageName).flagged)
                        hasFlaggedApp = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // required size is 57dp
            int iconSize = UiHelper.dpToPx(contextRef.get().getResources(), 57);
            iconBitmap = Bitmap.createBitmap(
                    iconSize, iconSize,
                    Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(iconBitmap);

            // Two or three 38dp icons are stacked diagonally, and distance is chosen so the first
            // sits at the top right and the last at the bottom left, both inset 4dp. With 1px per
            // dp and three icons, distance = (38*3 + 8 - 57) / 2 = 32.5, giving lefts 15, 9, 4 and
            // tops 4, 9, 15 after truncation. With two icons distance is 27, placing them at (15,
            // 4) and (4, 15). Later icons are drawn over earlier ones.
            if (count > 1) {
                int smallSize = UiHelper.dpToPx(contextRef.get().getResources(), 38);
                int iconOffset = UiHelper.dpToPx(contextRef.get().getResources(), 4);
                float distance = (smallSize * count + iconOffset * 2 - iconSize)
                        / (count - 1);

                for (int i = 0; i < count; i++) {
                    try {
                        // A missing package leaves its slot empty; the others are still drawn.
                        Drawable icon = packageManager.getApplicationIcon(packageNames[i]);
                        drawIcon(canvas, icon,
                                (int) (iconSize - iconOffset - (i + 1) * smallSize + distance * i),
                                (int) (iconOffset + i * (smallSize - distance)),
                                smallSize);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    // A single app is drawn at 57 - 2*8 = 41dp, inset 8dp on every side.
                    // packageNames is non-empty here because loadApps returns null for an empty
                    // set.
                    int offset = UiHelper.dpToPx(contextRef.get().getResources(), 8);
                    Drawable icon = packageManager.getApplicationIcon(packageNames[0]);
                    drawIcon(canvas, icon, offset, offset,
                            iconSize - offset * 2);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        protected void updateWidgetView(Void nothing) {
            super.onPostExecute(nothing);

            // No bitmap means renderIcon found no stored apps.
            if (iconBitmap == null)
                return;

            Context context = contextRef.get();

            if (context == null)
                return;

            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(), R.layout.layout_widget
            );
            remoteViews.setImageViewBitmap(R.id.widget_icon, iconBitmap);

            if (hasFlaggedApp) {
                remoteViews.setImageViewResource(R.id.widget_overlay_second, R.drawable.widget_overlay_second_flagged);
                remoteViews.setImageViewResource(R.id.widget_overlay_first, R.drawable.widget_overlay_first_flagged);
                remoteViews.setImageViewResource(R.id.widget_overlay_third, R.drawable.widget_overlay_third_flagged);
            } else {
                remoteViews.setImageViewResource(R.id.widget_overlay_second, R.drawable.widget_overlay_second_normal);
                remoteViews.setImageViewResource(R.id.widget_overlay_first, R.drawable.widget_overlay_first_normal);
                remoteViews.setImageViewResource(R.id.widget_overlay_third, R.drawable.widget_overlay_third_normal);
            }

            // A tap sends this action to the app's BroadcastReceiver class, with the widget id as
            // an extra.
            Intent intent = new Intent(context, BroadcastReceiver.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.setAction("disableapplicationrevamped.intent.action.ACTION_TOGGLE_APP_GROUP");

            // The widget id doubles as the request code. Extras do not make PendingIntents
            // distinct, so without it every widget would share one PendingIntent and one widget id
            // extra.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    widgetId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE);

            remoteViews.setOnClickPendingIntent(R.id.widget_container, pendingIntent);

            // Replaces the widget's whole view with these RemoteViews.
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return renderIcon(voids);
        }

        @Override
        protected void onPostExecute(Void nothing) {
            updateWidgetView(nothing);
        }
    }

    /**
     * Abstract only to hold static helpers over the app_widgets preferences, keyed by the widget
     * id in decimal.
     */
    private abstract static class WidgetPrefs {

        static String[] loadApps(Context context, int widgetId) {
            try {
                //noinspection unchecked
                Set<String> prefs;
                // A missing key and an empty set both give null, so callers never receive an empty
                // array.
                if ((prefs = getPrefs(context)
                        .getStringSet(Integer.toString(widgetId), new HashSet<>())).isEmpty()
                )
                    return null;
                else
                    return prefs.toArray(new String[prefs.size()]);
            } catch (ClassCastException ignored) { // value was stored as a single string
                String packageName = getPrefs(context)
                        .getString(Integer.toString(widgetId), null);
                return packageName != null ? new String[]{packageName} : null;
            }
        }

        static void deleteApps(Context context, int widgetId) {
            // String.valueOf gives the same key as the Integer.toString used by load and save;
            // commit writes synchronously.
            getPrefs(context).edit().remove(String.valueOf(widgetId)).commit();
        }

        static void saveApps(Context context, int widgetId, String[] packageNames) {
            // A HashSet drops duplicates and does not keep the selection order, so the set's
            // iteration order decides which three apps the icon shows. commit writes
            // synchronously, so a task created right after sees the new set.
            HashSet<String> set = new HashSet<>(Arrays.asList(packageNames));
            getPrefs(context)
                    .edit()
                    .putStringSet(Integer.toString(widgetId), set)
                    .commit();
        }

        private static SharedPreferences getPrefs(Context context) {
            return context.getSharedPreferences("app_widgets",
                    Context.MODE_PRIVATE
            );
        }
    }
}
