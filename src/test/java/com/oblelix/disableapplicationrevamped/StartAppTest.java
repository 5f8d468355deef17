/*
 * Drives the launch path end to end under Robolectric: setUp installs three packages into the
 * host's package manager, then the test starts the welcome screen, waits until it finishes and
 * follows the intent it started into the main screen. Once the list has rows, the test draws the
 * window into a bitmap, writes it as a PNG and compares the row labels in order.
 */
package com.oblelix.disableapplicationrevamped;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the launcher loads the installed apps, then opens the main list,
 * which shows them sorted by label. Prints the rows and saves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Before
    public void setUp() {
        // Runs before the installs so nothing a previous test left in JVM-wide state reaches this
        // one.
        TestSupport.reset();
        TestSupport.install("com.example.mail", "Mail", false);
        // Flagged as a system app, yet the expected list still contains it.
        TestSupport.install("com.example.clock", "Clock", true);
        TestSupport.install("com.example.notes", "notes", false);
    }

    @Test
    public void launcherOpensMainListOfInstalledApps() throws Exception {
        // Not made visible: the splash screen keeps asking for frames while it is on screen.
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).create().start().resume().get();
        // waitFor allows up to 500 rounds of main-looper idling plus a 10 ms sleep for the welcome
        // screen to finish.
        TestSupport.waitFor(welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.app_list);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        View root = main.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> labels = TestSupport.labels(list);
        System.out.println("ActivityMain lists: " + labels);
        // Four rows for three installs: a "Disable Application" row is expected alongside them.
        assertEquals(Arrays.asList("Clock", "Disable Application", "Mail", "notes"), labels);
    }
}
