package com.oblelix.disableapplicationrevamped;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Installs apps into the host's package manager and waits for the app's background work. */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Clears what a JVM-wide static of the app or a stand-in keeps between tests, and starts a
     * fresh Shizuku server.
     */
    static void reset() {
        Application.getInstance().setPackages(null);
        privileged.ShizukuServer.start(RuntimeEnvironment.getApplication());
        com.android.billingclient.api.BillingClient.clearPurchasesForTest();
    }

    static PackageInfo install(String packageName, String label, boolean system, String... activities) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = true;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.activities = new ActivityInfo[activities.length];
        for (int i = 0; i < activities.length; i++) {
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = packageName;
            activity.name = activities[i];
            activity.exported = true;
            activity.applicationInfo = info.applicationInfo;
            info.activities[i] = activity;
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /** Runs the main looper until the condition holds, letting background threads finish. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The labels of the rows a list shows, laid out at a fixed size. */
    static List<String> labels(RecyclerView list) {
        return texts(list, R.id.app_label);
    }

    /** Text of the view with this id in each row of a list laid out at a fixed size. */
    static List<String> texts(RecyclerView list, int id) {
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, exactly), android.view.View.MeasureSpec.makeMeasureSpec(3000, exactly));
        list.layout(0, 0, 1080, 3000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((android.widget.TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
