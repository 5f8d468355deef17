/*
 * Robolectric tests for ActivityAppDetail, the screen for one package. Each test starts with a
 * system app, Clock, that has one activity. It opens the screen with the same intent
 * ActivityAppDetail.launch builds and waits until the tab layout holds more than one tab.
 * Assertions read header facts by key, the toggle text, snackbars and toasts. They also check the
 * package manager's enabled setting to see what a toggle really changed. Pro tests first record a
 * purchase through BillingClient.recordPurchaseForTest and wait until the settings report pro.
 */
package com.oblelix.disableapplicationrevamped;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The detail screen of one app and its disable toggle. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {
    private static final String CLOCK = "com.example.clock";
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.install(CLOCK, "Clock", true, CLOCK + ".AlarmActivity");
    }

    /** Starts the detail screen with the intent ActivityAppDetail.launch builds from an activity. */
    private ActivityAppDetail open(String packageName) {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        ActivityAppDetail.launch(caller, packageName);
        // launch only starts an activity, so the intent is taken back from the caller's shadow and
        // used to build the screen under test.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // setup takes the screen through create, start and resume.
        return Robolectric.buildActivity(ActivityAppDetail.class, intent).setup().get();
    }

    private ActivityAppDetail openLoaded(String packageName) {
        ActivityAppDetail detail = open(packageName);
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        // More than one tab means a component page has joined Info, which these tests treat as the
        // load being done.
        TestSupport.waitFor(() -> tabs.getTabCount() > 1);
        return detail;
    }

    private static String fact(Activity detail, String key) {
        RecyclerView facts = detail.findViewById(R.id.header_facts);
        List<String> keys = TestSupport.texts(facts, R.id.key);
        // Keys and values are read in the same row order, so the value at a key's index belongs to
        // that key. An absent key gives index -1, and get throws.
        return TestSupport.texts(facts, R.id.value).get(keys.indexOf(key));
    }

    private static String snackbar(Activity detail) {
        // The snackbar view is added asynchronously, so the lookup waits until it exists.
        TestSupport.waitFor(() -> detail.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) detail.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private static Button toggle(Activity detail) {
        return detail.findViewById(R.id.header_toggle);
    }

    @Test
    public void detailScreenShowsAppAndLaunchesItsActivity() {
        ActivityAppDetail detail = openLoaded(CLOCK);
        assertEquals("Clock", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        // Clock was installed with a single activity and nothing else, so only one component tab
        // joins Info.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Info", tabs.getTabAt(0).getText().toString());
        assertEquals("Activities", tabs.getTabAt(1).getText().toString());
        assertEquals(CLOCK, fact(detail, "Package"));
        assertEquals("1.0", fact(detail, "Version"));
        assertEquals("Enabled", fact(detail, "State"));
        assertEquals("System app", fact(detail, "Type"));
        assertEquals("1", fact(detail, "Activities"));
        assertEquals("Disable", toggle(detail).getText().toString());

        RecyclerView page = activitiesPage(detail);
        // Names inside the app's own package are shown with the package replaced by "*":
        // com.example.clock.AlarmActivity becomes *.AlarmActivity.
        assertEquals(Arrays.asList("*.AlarmActivity"), TestSupport.texts(page, R.id.component_name));
        Button launch = page.getChildAt(0).findViewById(R.id.component_launch);
        assertTrue(launch.isShown() && launch.isEnabled());
        launch.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The started intent names the activity class from the tapped row.
        assertEquals(CLOCK + ".AlarmActivity", started.getComponent().getClassName());
    }

    /** Selects the Activities page and returns its list once bound. */
    private static RecyclerView activitiesPage(Activity detail) {
        ViewPager pager = detail.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // The page switch runs on the main looper, so it is advanced 300 ms to let the pager
        // settle and bind the new page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The first RecyclerView child that has an adapter is taken as the component page.
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() != null) return (RecyclerView) child;
        }
        throw new AssertionError("no component page");
    }

    @Test
    public void userAppActivityCanBeLaunched() {
        // A non-system app gets the same visible, enabled launch button.
        TestSupport.install("com.example.mail", "Mail", false, "com.example.mail.Inbox");
        Button launch = activitiesPage(openLoaded("com.example.mail")).getChildAt(0).findViewById(R.id.component_launch);
        assertTrue(launch.isShown() && launch.isEnabled());
    }

    @Test
    public void leavingBeforeTheLoadFinishesLeavesNoPackageListener() {
        List<Runnable> held = new ArrayList<>();
        // Background tasks are queued instead of run, so the screen can be destroyed while its
        // load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // The "app" extra carries the package name.
        Intent intent = new Intent(app, ActivityAppDetail.class).putExtra("app", CLOCK);
        Robolectric.buildActivity(ActivityAppDetail.class, intent).setup().destroy();
        // Running the queued work after destroy, then idling the main looper, delivers the
        // finished load to a destroyed activity.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // No PackageChangeReceiver may remain registered once a late load completes.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers())
            assertFalse(registered.broadcastReceiver instanceof PackageChangeReceiver);
    }

    @Test
    public void missingOrUnknownAppShowsToastAndFinishes() {
        Intent noExtra = new Intent(app, ActivityAppDetail.class);
        // Without the extra, the screen shows a toast and finishes during setup.
        Activity detail = Robolectric.buildActivity(ActivityAppDetail.class, noExtra).setup().get();
        assertTrue(detail.isFinishing());
        assertEquals("No app was given", ShadowToast.getTextOfLatestToast());

        assertTrue(open("com.example.gone").isFinishing());
        assertEquals("App not found: com.example.gone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packageBroadcastsUpdateHeaderOrFinish() {
        ActivityAppDetail detail = openLoaded(CLOCK);
        // The setting is changed first, then the broadcast makes the screen reread it and flip the
        // toggle to Enable.
        pm.setApplicationEnabledSetting(CLOCK, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:" + CLOCK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Disabled", fact(detail, "State"));
        assertEquals("Enable", toggle(detail).getText().toString());

        // The package is removed before the REMOVED broadcast, so it is already gone when the
        // screen handles the broadcast.
        shadowOf(pm).removePackage(CLOCK);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + CLOCK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void toggleWithoutProStartsPurchaseThatFails() {
        ActivityAppDetail detail = openLoaded(CLOCK);
        toggle(detail).performClick();
        // Without pro, the toggle starts a purchase, and that purchase fails here with code 3.
        assertEquals("The purchase failed (3)", snackbar(detail));
        // Ten seconds outlasts any timed snackbar, so a view still present afterwards shows it is
        // indefinite.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotNull("an indefinite snackbar stays", detail.findViewById(com.google.android.material.R.id.snackbar_text));
        // The setting is still DEFAULT, so the failed purchase disabled nothing.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getApplicationEnabledSetting(CLOCK));
    }

    @Test
    public void proToggleRequestsPermissionThenDisablesAndEnables() {
        BillingClient.recordPurchaseForTest("disable_application_pro");
        Application.getSettings().refresh();
        // isPro turns true only after refresh completes, hence the wait.
        TestSupport.waitFor(Application.getSettings()::isPro);
        ActivityAppDetail detail = openLoaded(CLOCK);

        toggle(detail).performClick();
        // The first click only obtains access and leaves the app's setting untouched. The next two
        // clicks disable and then re-enable it.
        assertEquals("Access granted", snackbar(detail));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getApplicationEnabledSetting(CLOCK));

        toggle(detail).performClick();
        TestSupport.waitFor(() -> "Enable".contentEquals(toggle(detail).getText()));
        // Disabling writes DISABLED_USER.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, pm.getApplicationEnabledSetting(CLOCK));
        assertEquals("Disabled", fact(detail, "State"));

        toggle(detail).performClick();
        TestSupport.waitFor(() -> "Disable".contentEquals(toggle(detail).getText()));
        // Enabling writes ENABLED rather than restoring DEFAULT.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getApplicationEnabledSetting(CLOCK));
    }

    @Test
    public void proToggleWithoutPrivilegedServiceShowsSetupDialog() {
        BillingClient.recordPurchaseForTest("disable_application_pro");
        Application.getSettings().refresh();
        TestSupport.waitFor(Application.getSettings()::isPro);
        // With the privileged service stopped, a pro toggle shows the setup dialog instead of
        // changing the app.
        privileged.ShizukuServer.stop(app);
        ActivityAppDetail detail = openLoaded(CLOCK);
        toggle(detail).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Privileged service needed", title.getText().toString());
    }
}
