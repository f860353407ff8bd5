/*
 * Checks MainActivity's start-up and its navigation drawer. The first test seeds preferences,
 * opens the activity and waits until an AdMob banner is added and loaded and the config and update
 * answers are written to preferences. The second walks the drawer entries in turn. After each
 * fragment switch it idles the main looper so fragment() sees the new fragment in
 * fragmentContainer. It also checks the intents the link entries start and that exit finishes the
 * activity.
 */
package com.velnobex.mobitv.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.fragment.AboutFragment;
import app.fragment.FavoriteMoviesFragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.velnobex.mobitv.livestream.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTestSupport {

    @Test
    public void startsOnHomeAndStoresTheConfigServiceAnswers() {
        // A stale banner id is stored first, so the later check proves the fetched id overwrites
        // it.
        prefs().putString("admob_banner_id", "stale");
        prefs().putString("admob_app_id", "admob-app-1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(fragment(activity) instanceof HomeFragment);
        LinearLayout adContainer = activity.findViewById(R.id.adContainer);
        // The banner counts only when adContainer holds exactly one AdView whose loaded flag is
        // set.
        await("the AdMob banner", () -> adContainer.getChildCount() == 1 && ((AdView) adContainer.getChildAt(0)).loaded);
        assertEquals("ADMOB", prefs().getString("display_ads"));
        assertEquals("admob-banner-1", prefs().getString("admob_banner_id"));
        assertEquals("fb-native-1", prefs().getString("fb_native_banner_id"));
        // The update record arrives separately from the ad settings, so have_new_updates is
        // awaited before the version and the HTML notes are read.
        await("the update record", () -> prefs().getBoolean("have_new_updates", false));
        assertEquals("1.4", prefs().getString("app_version"));
        assertEquals("<p>Faster lists.</p><p>New genres.</p>", prefs().getString("new_updates"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);

        nav.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(activity) instanceof FavoriteMoviesFragment);

        nav.getMenu().performIdentifierAction(R.id.action_aboutUs, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(activity) instanceof AboutFragment);
        // The about screen shows the installed version, 1.3, which differs from the 1.4 stored as
        // the update version.
        assertEquals("Version 1.3", ((TextView) activity.findViewById(R.id.appVersion)).getText().toString());
        activity.findViewById(R.id.privacyPolicyUrl).performClick();
        // The privacy link on the about screen opens with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity).getAction());

        nav.getMenu().performIdentifierAction(R.id.action_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(activity) instanceof HomeFragment);

        // These entries start an intent or finish the activity directly, so their checks need no
        // looper idle.
        nav.getMenu().performIdentifierAction(R.id.action_privacyPolicy, 0);
        assertEquals("https", nextStarted(activity).getData().getScheme());
        nav.getMenu().performIdentifierAction(R.id.action_rateApp, 0);
        // Rate app opens the store page for the app's own package.
        assertEquals("market://details?id=com.velnobex.mobitv.livestream", nextStarted(activity).getDataString());
        nav.getMenu().performIdentifierAction(R.id.action_exit, 0);
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the fragment currently in fragmentContainer, or null when there is none.
     */
    private static Fragment fragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
