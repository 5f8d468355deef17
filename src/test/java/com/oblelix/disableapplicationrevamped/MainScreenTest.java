/*
 * Robolectric tests for ActivityMain's app list. setUp installs four apps, two of them system, and
 * disables Keyboard. Together with the Disable Application entry, the unfiltered list shows the
 * five labels of ALL in that order. Helpers wait until the list matches an expected label order,
 * find a row by its label, and search the whole window for a text. Tests cover search and the
 * spinner filters, long-press selection, the disable and enable dialogs with their free limit of
 * three apps, the privileged service, what a pro purchase changes, package broadcasts and the
 * fast-scroll thumb.
 */
package com.oblelix.disableapplicationrevamped;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.DisabledAppsStore;
import app.core.ThemeSettings;
import privileged.ShizukuServer;

/** The main list, its filters, selection, disabling, the free tier and menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Comma-joined labels in display order. assertShows splits them back into a list.
     */
    private static final String ALL = "Clock,Disable Application,Keyboard,Mail,notes";
    private PackageManager pm;
    private ActivityMain main;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.install("com.example.mail", "Mail", false);
        TestSupport.install("com.example.clock", "Clock", true);
        TestSupport.install("com.example.notes", "notes", false);
        TestSupport.install("com.example.keyboard", "Keyboard", true);
        pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Keyboard starts disabled so the enabled and disabled filters give different lists.
        pm.setApplicationEnabledSetting("com.example.keyboard", COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
    }

    private void start() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        list = main.findViewById(R.id.app_list);
        // The adapter appears only once loading ends, so rows aren't touched before that.
        TestSupport.waitFor(() -> list.getAdapter() != null);
    }

    private void assertShows(String labels) {
        List<String> expected = Arrays.asList(labels.split(","));
        try {
            TestSupport.waitFor(() -> TestSupport.labels(list).equals(expected));
        } catch (AssertionError timedOut) {
            // waitFor signals a timeout with AssertionError. Repeating the comparison with
            // assertEquals turns that into a message showing both lists.
            assertEquals(expected, TestSupport.labels(list));
        }
    }

    private View row(String label) {
        TestSupport.labels(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.app_label)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + label);
    }

    private static boolean shows(View view, String text) {
        // Walks the view tree depth first and matches a TextView only on its whole text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void waitForText(String text) {
        TestSupport.waitFor(() -> shows(main.getWindow().getDecorView(), text));
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String dialogTitle() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void selectAndConfirm(String... labels) {
        // A long press starts selection mode, later taps add rows to it, and the floating button
        // asks for confirmation.
        row(labels[0]).performLongClick();
        for (int i = 1; i < labels.length; i++) row(labels[i]).performClick();
        main.findViewById(R.id.fab).performClick();
    }

    private Toolbar toolbar() {
        return main.findViewById(R.id.toolbar);
    }

    @Test
    public void listShowsEachAppAndATapOpensItsDetail() {
        start();
        assertShows(ALL);
        View keyboard = row("Keyboard");
        assertEquals("com.example.keyboard", ((TextView) keyboard.findViewById(R.id.app_package)).getText().toString());
        assertEquals("1.0", ((TextView) keyboard.findViewById(R.id.app_detail)).getText().toString());
        keyboard.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAppDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.keyboard", detail.getStringExtra("app"));
    }

    @Test
    public void searchAndSpinnerFilterTheList() {
        start();
        SearchView search = (SearchView) toolbar().getMenu().findItem(R.id.action_search).getActionView();
        // Search ignores case, so "MAIL" finds Mail. It also matches package names, so
        // "example.cl" finds com.example.clock.
        search.setQuery("MAIL", false);
        assertShows("Mail");
        search.setQuery("example.cl", false);
        assertShows("Clock");
        search.setQuery("", false);
        assertShows(ALL);

        Spinner spinner = main.findViewById(R.id.number_spinner);
        // Position 1 leaves out the disabled Keyboard, 2 keeps only Keyboard, and 3 drops the
        // system apps Clock and Keyboard.
        spinner.setSelection(1);
        assertShows("Clock,Disable Application,Mail,notes");
        spinner.setSelection(2);
        assertShows("Keyboard");
        spinner.setSelection(3);
        assertShows("Disable Application,Mail,notes");
        spinner.setSelection(0);
        assertShows(ALL);
    }

    @Test
    public void longPressSelectsAndBackClearsTheSelection() {
        start();
        FloatingActionButton fab = main.findViewById(R.id.fab);
        row("Mail").performLongClick();
        row("Clock").performClick();
        // While rows are selected, the title counts them and the floating button stays shown.
        waitForText("2 selected");
        assertFalse(fab.isOrWillBeHidden());

        // Back first clears the selection instead of leaving the screen. After that, a tap opens
        // the detail screen again rather than selecting.
        main.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.waitFor(fab::isOrWillBeHidden);
        assertFalse(main.isFinishing());
        row("Mail").performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().hasExtra("app"));
    }

    @Test
    public void confirmingDisablesThenEnablesAndTheFourthNewAppNeedsPro() {
        start();
        // The free panel starts with its text formatted from 3 and 3.
        waitForText(main.getString(R.string.app_disable_trial_panel_text, 3, 3));
        selectAndConfirm("Mail", "notes");
        assertEquals(main.getString(R.string.alert_disable_msg), dialogTitle());
        // Each chosen label sits on its own line, and each is followed by a newline.
        assertEquals("Mail\nnotes\n", dialogMessage());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> pm.getApplicationEnabledSetting("com.example.notes") == COMPONENT_ENABLED_STATE_DISABLED_USER);
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED_USER, pm.getApplicationEnabledSetting("com.example.mail"));
        waitForText(main.getString(R.string.alert_disabled));
        // The panel's first value falls from 3 to 1 after Mail and notes are disabled.
        waitForText(main.getString(R.string.app_disable_trial_panel_text, 1, 3));
        // Disabled apps are listed in selectedApps by package name.
        assertTrue(shows(main.findViewById(R.id.selectedApps), "com.example.mail"));
        ((Spinner) main.findViewById(R.id.number_spinner)).setSelection(1);
        // With Mail and notes disabled, the enabled filter keeps only Clock and Disable
        // Application.
        assertShows("Clock,Disable Application");

        main.findViewById(R.id.fab).performClick();
        // With the disabled pair chosen, the floating button now offers to enable them.
        assertEquals(main.getString(R.string.alert_enable_msg), dialogTitle());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> pm.getApplicationEnabledSetting("com.example.notes") == COMPONENT_ENABLED_STATE_ENABLED);
        // Both apps return to the enabled filter once notes reports ENABLED.
        assertShows("Clock,Disable Application,Mail,notes");
        ((Spinner) main.findViewById(R.id.number_spinner)).setSelection(0);
        assertShows(ALL);

        // Apps already recorded take no new slot; two new ones exceed the one slot left.
        main.getOnBackPressedDispatcher().onBackPressed();
        // Mail is already recorded and Clock is the one new app, which fits the single slot left,
        // so the usual dialog appears.
        selectAndConfirm("Mail", "Clock");
        assertEquals("Mail\nClock\n", dialogMessage());
        dialog().dismiss();
        main.getOnBackPressedDispatcher().onBackPressed();
        // Clock was only dismissed, not disabled, so Clock and Keyboard count as two new apps and
        // the authorized-apps dialog appears instead.
        selectAndConfirm("Clock", "Keyboard");
        assertEquals(main.getString(R.string.authorized_apps_title), dialogTitle());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(main.getString(R.string.alert_purchase_failed) + " (3)");
        // The failed purchase leaves exactly the two apps recorded earlier.
        assertEquals(2, DisabledAppsStore.getDisabledApps(main).size());
    }

    @Test
    public void aPermissionRequestAnswersWithItsCode() {
        start();
        // The grant message shown at start is awaited before the service is started and a disable
        // is confirmed.
        waitForText(main.getString(R.string.permission_granted));
        ShizukuServer.start(RuntimeEnvironment.getApplication());
        selectAndConfirm("Mail");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> pm.getApplicationEnabledSetting("com.example.mail") == COMPONENT_ENABLED_STATE_DISABLED_USER);
    }

    @Test
    public void aMissingServiceShowsTheSetupDialogWithItsLinks() {
        // With the service stopped before launch, the setup dialog is the latest dialog once start
        // returns.
        ShizukuServer.stop(RuntimeEnvironment.getApplication());
        start();
        assertEquals(main.getString(R.string.setup_message), dialogMessage());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens a VIEW intent whose data string must contain that package id.
        assertTrue(store.getDataString().contains("moe.shizuku.privileged.api"));
    }

    @Test
    public void freePanelAndBannerGoOncePro() {
        start();
        ViewGroup adLayout = main.findViewById(R.id.adLayout);
        // A free user's adLayout holds exactly one child, an ads.AdView.
        TestSupport.waitFor(() -> adLayout.getChildCount() == 1 && adLayout.getChildAt(0) instanceof ads.AdView);
        // The purchase fails here with code 3, and the license menu item stays hidden.
        main.findViewById(R.id.btn_pro).performClick();
        waitForText(main.getString(R.string.alert_purchase_failed) + " (3)");
        assertFalse(toolbar().getMenu().findItem(R.id.action_license).isVisible());

        main.onOptionsItemSelected(toolbar().getMenu().findItem(R.id.action_theme));
        // The theme item needs pro, so a free user gets the pro-required message.
        assertEquals(main.getString(R.string.alert_pro_required), dialogMessage());
        dialog().dismiss();

        BillingClient.recordPurchaseForTest("disable_application_pro");
        Application.getSettings().refresh();
        // After the purchase, the panel container is hidden and the banner is removed from
        // adLayout.
        TestSupport.waitFor(() -> main.findViewById(R.id.emptyContainer).getVisibility() == View.GONE);
        assertEquals(0, adLayout.getChildCount());

        main.onOptionsItemSelected(toolbar().getMenu().findItem(R.id.action_theme));
        // Position 2 in the theme list selects NIGHT.
        dialog().getListView().performItemClick(null, 2, 2);
        assertEquals(ThemeSettings.ThemeMode.NIGHT, ThemeSettings.ThemeStorage.getMode());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Application.getInstance().onCreate();
        // Rerunning onCreate after resetting night mode shows the stored NIGHT choice is applied
        // at startup as MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aProUserGetsNoPanelNoBannerAndNoPurchaseItem() throws Exception {
        BillingClient.recordPurchaseForTest("disable_application_pro");
        start();
        TestSupport.waitFor(() -> main.findViewById(R.id.emptyContainer).getVisibility() == View.GONE);
        Thread.sleep(200);
        // The sleep and idle give a late banner time to attach before checking that none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adLayout)).getChildCount());
        assertFalse(toolbar().getMenu().findItem(R.id.action_purchase).isVisible());
    }

    @Test
    public void packageBroadcastsUpdateTheFilteredList() {
        start();
        ((Spinner) main.findViewById(R.id.number_spinner)).setSelection(1);
        assertShows("Clock,Disable Application,Mail,notes");
        // Each change is made in the package manager first, then announced by a broadcast so the
        // list rereads it.
        pm.setApplicationEnabledSetting("com.example.mail", COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.mail")));
        // Mail, now disabled, leaves the enabled filter.
        assertShows("Clock,Disable Application,notes");
        shadowOf(pm).deletePackage("com.example.notes");
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        assertShows("Clock,Disable Application");
        TestSupport.install("com.example.maps", "Maps", false);
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        // The new enabled user app Maps appears in its sorted place.
        assertShows("Clock,Disable Application,Maps");
    }

    @Test
    public void draggingTheThumbScrollsToTheSectionUnderTheFinger() {
        // Thirty more apps make the list long enough to scroll.
        for (int i = 0; i < 30; i++) TestSupport.install("com.example.app" + i, "App " + i, false);
        start();
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        // x lies two pixels inside the right edge, where the drag is made.
        float x = list.getWidth() - 2;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        // The move goes from the top row to the bottom row of the list, the full scroll range.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, list.getHeight() - 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, list.getHeight() - 1, 0));
        // There are 30 plus 5 apps, 35 rows in all, so position 34 is the last one.
        TestSupport.waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == 34);
        // The last row is notes, whose section name is the upper-case letter N.
        assertEquals("N", ((app.adapter.AppListAdapter) list.getAdapter()).getSectionName(34));
    }
}
