/*
 * Covers the launch flow of SplashActivity. After its delay the splash finishes and starts the
 * walkthrough, the main screen or the update screen, depending on stored preferences.
 * screenAfterSplash runs one splash through its timer and returns the class it started. Tests can
 * therefore call it several times and see the choice change as preferences change between calls.
 */
package com.velnobex.mobitv.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTestSupport {

    /**
     * The looper is advanced 2900 ms with no start expected, then 200 ms more, so the splash's
     * timer must fire between 2.9 and 3.1 seconds. After that the splash must be finishing and
     * have started exactly the screen returned.
     */
    private String screenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void firstRunOpensTheWalkthroughOnce() {
        // The first run goes to the walkthrough and clears the first-time flag, so a second splash
        // goes straight to MainActivity.
        assertEquals(WalkThroughActivity.class.getName(), screenAfterSplash());
        assertFalse(prefs().isFirstTime());
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void aSplashLeftWithinItsDelayOpensNothing() {
        // Pressing back one second in and destroying the splash must cancel its pending start:
        // three more seconds pass with nothing started and the first-time flag still set.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(null, nextStarted(controller.get()));
        assertTrue(prefs().isFirstTime());
    }

    @Test
    public void laterRunsOpenTheUpdateScreenOnlyForAStoredNewVersion() {
        // With the first run over and version 1.4 stored, the update screen opens only when
        // have_new_updates is set. Storing 1.3, the version the about screen reports as installed,
        // sends the splash to the main screen again despite the flag.
        prefs().setFirstTime(false);
        prefs().putString("app_version", "1.4");
        assertEquals("no update flag", MainActivity.class.getName(), screenAfterSplash());
        prefs().putBoolean("have_new_updates", true);
        assertEquals(UpdateAppActivity.class.getName(), screenAfterSplash());
        prefs().putString("app_version", "1.3");
        assertEquals("stored version is the installed one", MainActivity.class.getName(), screenAfterSplash());
    }
}
