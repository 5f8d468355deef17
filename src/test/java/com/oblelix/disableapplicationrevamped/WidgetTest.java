/*
 * Exercises the home-screen widget flow under Robolectric with four installed apps, each given a
 * distinct solid-colour icon. Tests drive the setting screen by tapping rows and clicking the save
 * menu item, then read back what the provider stored through loadWidgetApps. Widget taps are
 * simulated by clicking the rendered view or sending the toggle broadcast, and the helpers build
 * the ActivityTransparent that follows from the recorded intent. Results are checked through
 * package enabled states, toasts, dialogs, the disabled-apps store and the widget's rendered
 * views, by counting icon colours and matching overlay drawables by resource name.
 */
package com.oblelix.disableapplicationrevamped;

import static android.app.Activity.RESULT_OK;
import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DisabledAppsStore;
import com.android.billingclient.api.BillingClient;
import model.AppInfo;
import privileged.ShizukuServer;
import rikka.shizuku.Shizuku;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Setting up a widget, tapping it, and the provider's update and delete callbacks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    private static final String MAIL = "com.example.mail", CLOCK = "com.example.clock",
            NOTES = "com.example.notes", MAPS = "com.example.maps";
    private static final int DISABLED = COMPONENT_ENABLED_STATE_DISABLED_USER;
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        TestSupport.reset();
        String[] names = {MAIL, CLOCK, NOTES, MAPS}, labels = {"Mail", "Clock", "Notes", "Maps"};
        // For i from 0 to 3 the icon colours are 0xff0000ff, 0xff00ff00, 0xffff0000 and
        // 0xff000000: all opaque and distinct, so colors() can tell how many apps an icon
        // combines.
        for (int i = 0; i < 4; i++) {
            TestSupport.install(names[i], labels[i], false);
            // One opaque colour per app; the host has no icon for an app unless one is set.
            shadowOf(pm).setApplicationIcon(names[i], new ColorDrawable(0xff000000 | 0xff << 8 * i));
        }
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @Test
    public void configuringTwoAppsThenTappingTheWidgetDisablesBothAndFlagsIt() {
        // Granted before saving; without it the save waits on a permission request, as
        // saveWaitsForTheNotificationPermission shows.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        int id = widget();
        ActivityWidgetSetting setting = open(id, "Mail", "Clock");
        save(setting);
        assertEquals(RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals(id, shadowOf(setting).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));
        assertTrue(setting.isFinishing());
        assertEquals(set(MAIL, CLOCK), saved(id));
        // The icon is drawn after the save; two colours mean both selected apps' icons are in it.
        TestSupport.waitFor(() -> colors(id) == 2);

        // The click fires the widget's pending intent, and transparent() builds the activity that
        // follows from it.
        widgets.getViewFor(id).findViewById(R.id.widget_container).performClick();
        TestSupport.waitFor(transparent()::isFinishing);
        assertEquals(DISABLED, pm.getApplicationEnabledSetting(MAIL));
        assertEquals(DISABLED, pm.getApplicationEnabledSetting(CLOCK));
        assertEquals(app.getString(R.string.alert_disabled), ShadowToast.getTextOfLatestToast());
        assertEquals(set(MAIL, CLOCK), DisabledAppsStore.getDisabledApps(app));
        // The overlays switch to their flagged drawables once the group is disabled.
        TestSupport.waitFor(() -> overlays(id, "flagged"));
    }

    @Test
    public void settingWithoutAWidgetIdToastsAndFinishes() {
        // Without an EXTRA_APPWIDGET_ID extra the screen toasts and finishes during setup.
        assertTrue(Robolectric.buildActivity(ActivityWidgetSetting.class).setup().get().isFinishing());
        assertEquals(app.getString(R.string.error_widget_id_missing), ShadowToast.getTextOfLatestToast());
        // 0 equals AppWidgetManager.INVALID_APPWIDGET_ID, which gets a different message than a
        // missing extra.
        assertTrue(open(0).isFinishing());
        assertEquals(app.getString(R.string.error_invalid_widget), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subtitleAndSaveFollowTheSelection() {
        ActivityWidgetSetting setting = open(7);
        Toolbar bar = setting.findViewById(R.id.toolbar);
        assertFalse(bar.getMenu().findItem(R.id.action_save).isVisible());
        tap(setting, "Mail");
        assertEquals("1 selected", bar.getSubtitle());
        assertTrue(bar.getMenu().findItem(R.id.action_save).isVisible());
        tap(setting, "Mail");
        // Deselecting the last row clears the subtitle to null rather than showing "0 selected",
        // and hides save again.
        assertNull(bar.getSubtitle());
        assertFalse(bar.getMenu().findItem(R.id.action_save).isVisible());
    }

    @Test
    public void saveWaitsForTheNotificationPermission() {
        int id = widget();
        ActivityWidgetSetting setting = open(id, "Mail");
        save(setting);
        // Nothing is stored while the permission request is pending.
        assertNull(saved(id));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowActivity.PermissionsRequest asked = shadowOf(setting).getLastRequestedPermission();
        // Delivers the request's own code and permissions with result 0, which is
        // PackageManager.PERMISSION_GRANTED; the grant above comes first so the host's state
        // matches it.
        setting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertEquals(set(MAIL), saved(id));
        TestSupport.waitFor(() -> colors(id) == 1);
    }

    @Test
    public void freeLimitBlocksNewAppsButNotRecordedOnesOrPro() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Three apps already recorded as disabled fill the free allowance, so Maps, a fourth, is
        // refused.
        DisabledAppsStore.saveDisabledApps(app,
                new AppInfo[]{new AppInfo(pm, MAIL), new AppInfo(pm, CLOCK), new AppInfo(pm, NOTES)});
        int id = widget();
        ActivityWidgetSetting setting = open(id, "Maps");
        save(setting);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The refusal dialog's message names the recorded packages, checked here by
        // com.example.mail.
        assertTrue(message.isShown() && message.getText().toString().contains(MAIL));
        assertNull(saved(id));
        // Recorded apps take no new slot, and the purchase lifts the limit.
        tap(setting, "Maps", "Mail", "Clock", "Notes");
        // Tapping Maps again deselects it; Mail, Clock and Notes are already recorded, so saving
        // them needs no new slot.
        save(setting);
        assertEquals(set(MAIL, CLOCK, NOTES), saved(id));
        BillingClient.recordPurchaseForTest("disable_application_pro");
        int pro = widget();
        save(open(pro, "Maps"));
        assertEquals(set(MAPS), saved(pro));
        TestSupport.waitFor(() -> colors(pro) == 1);
    }

    @Test
    public void tappingAgainTogglesTheGroupBack() {
        int id = widget();
        store(id, MAIL, CLOCK);
        pm.setApplicationEnabledSetting(MAIL, DISABLED, 0);
        Shizuku.requestPermission(0);
        // One enabled app makes the tap a disable, which leaves the disabled one as it is.
        TestSupport.waitFor(toggle(id)::isFinishing);
        // A mixed group is disabled as a whole, so Mail stays disabled and Clock joins it.
        assertEquals(DISABLED, pm.getApplicationEnabledSetting(MAIL));
        assertEquals(DISABLED, pm.getApplicationEnabledSetting(CLOCK));
        TestSupport.waitFor(toggle(id)::isFinishing);
        // With every app disabled, the next tap enables them all.
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, pm.getApplicationEnabledSetting(MAIL));
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, pm.getApplicationEnabledSetting(CLOCK));
        TestSupport.waitFor(() -> overlays(id, "normal"));
    }

    @Test
    public void tapWithoutAWidgetIdToastsAndWithoutThePrivilegedServiceAsksForSetup() {
        // BroadcastReceiver resolves to the app's own class in this package, since
        // android.content.BroadcastReceiver is not imported; this intent carries no widget id.
        app.sendBroadcast(new Intent(TOGGLE).setClass(app, BroadcastReceiver.class));
        transparent();
        assertEquals("This activity has to be launched from a home screen widget", ShadowToast.getTextOfLatestToast());
        // A widget with no stored apps closes the invisible screen at once.
        assertTrue(toggle(9).isFinishing());
        // With the privileged Shizuku server stopped, the tap shows a dialog and leaves Mail
        // unchanged.
        ShizukuServer.stop(app);
        store(7, MAIL);
        ActivityTransparent tap = toggle(7);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(tap.isFinishing());
        // Mail was never changed, so its state is still the default one.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getApplicationEnabledSetting(MAIL));
    }

    @Test
    public void onUpdateRedrawsEveryIdWithAtMostThreeIcons() {
        int[] ids = widgets.createWidgets(WidgetProvider.class, R.layout.layout_widget, 3);
        store(ids[0], MAIL, CLOCK, NOTES, MAPS);
        store(ids[1], MAIL);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        // Four stored apps give only three colours, so the icon is capped at three apps.
        TestSupport.waitFor(() -> colors(ids[0]) == 3 && colors(ids[1]) == 1);
        // A widget without stored apps is left as it is.
        assertEquals(0, colors(ids[2]));
    }

    @Test
    public void onDeletedDropsTheStoredAppsOfRemovedIds() {
        store(7, MAIL);
        store(8, CLOCK);
        // For this action AppWidgetProvider reads the single EXTRA_APPWIDGET_ID and passes it to
        // onDeleted as a one-element array.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, WidgetProvider.class)
                .putExtra(EXTRA_APPWIDGET_ID, 7));
        ShadowLooper.idleMainLooper();
        assertNull(saved(7));
        assertEquals(set(CLOCK), saved(8));
    }

    private static final String TOGGLE = "disableapplicationrevamped.intent.action.ACTION_TOGGLE_APP_GROUP";

    private int widget() {
        return widgets.createWidget(WidgetProvider.class, R.layout.layout_widget);
    }

    /** Starts the setting screen as the host does, then taps the rows. */
    private ActivityWidgetSetting open(int id, String... labels) {
        Intent intent = new Intent(app, ActivityWidgetSetting.class).putExtra(EXTRA_APPWIDGET_ID, id);
        ActivityWidgetSetting activity = Robolectric.buildActivity(ActivityWidgetSetting.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.app_list);
        // The list is null when the screen finished during setup, as with id 0; otherwise rows may
        // arrive later, so this waits until the adapter has items.
        if (list != null) TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        tap(activity, labels);
        return activity;
    }

    private void tap(ActivityWidgetSetting activity, String... labels) {
        RecyclerView list = activity.findViewById(R.id.app_list);
        for (String label : labels) {
            // Rows are looked up by label on each tap because labels() lays the list out again at
            // 1080 by 3000; a label with no row gives index -1, getChildAt returns null and the
            // click throws.
            list.getChildAt(TestSupport.labels(list).indexOf(label)).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private static void save(ActivityWidgetSetting activity) {
        shadowOf(activity).clickMenuItem(R.id.action_save);
    }

    /** Sends the widget's broadcast and opens the screen it starts. */
    private ActivityTransparent toggle(int id) {
        app.sendBroadcast(new Intent(TOGGLE).setClass(app, BroadcastReceiver.class)
                .putExtra(EXTRA_APPWIDGET_ID, id));
        return transparent();
    }

    private ActivityTransparent transparent() {
        // Idling runs the pending broadcast; getNextStartedActivity then removes that intent from
        // the queue, so each call consumes one start.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityTransparent.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityTransparent.class, started).setup().get();
    }

    private void store(int id, String... names) {
        WidgetProvider.saveWidgetApps(app, id, names);
    }

    private Set<String> saved(int id) {
        // Null when nothing is stored for the id, since set passes a null array through.
        return set(WidgetProvider.loadWidgetApps(app, id));
    }

    /** Whether each overlay shows its own drawable of this kind ("flagged" or "normal"). */
    private boolean overlays(int id, String kind) {
        Resources res = app.getResources();
        for (int place : new int[]{R.id.widget_overlay_first, R.id.widget_overlay_second, R.id.widget_overlay_third}) {
            Drawable shown = ((ImageView) widgets.getViewFor(id).findViewById(place)).getDrawable();
            // Each overlay must show a drawable made from the resource named after its own id plus
            // the kind, e.g. widget_overlay_first_flagged for the first overlay and "flagged"; a
            // null drawable fails the check.
            if (shown == null || !res.getResourceEntryName(shadowOf(shown).getCreatedFromResId())
                    .equals(res.getResourceEntryName(place) + "_" + kind)) return false;
        }
        return true;
    }

    /** How many app colours the widget's icon shows, 0 before it is drawn. */
    private int colors(int id) {
        ImageView view = widgets.getViewFor(id).findViewById(R.id.widget_icon);
        if (view.getDrawable() == null) return 0;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        Set<Integer> seen = new HashSet<>();
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) != 0) seen.add(bitmap.getPixel(x, y));
        return seen.size();
    }

    private static Set<String> set(String... names) {
        // Passes null through so saved() can report an id with nothing stored.
        return names == null ? null : new HashSet<>(Arrays.asList(names));
    }
}
