/*
 * Checks, network by network, that the config service's display_ads choice reaches the screens.
 * For each of the four networks it rewrites the stub data with that value and restarts the server
 * on the new file. It then opens MainActivity, a "Popular Movies" list and a movie detail screen,
 * and waits on each for exactly one banner of the class expected for that network in adContainer.
 * It also checks that the choice is stored in preferences and that only FACEBOOK fills the native
 * banner container.
 */
package com.velnobex.mobitv.livestream;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends AppTestSupport {

    /**
     * Polls through AppTestSupport.await until the container holds a single child of the given
     * class. The class name labels the timeout message.
     */
    private static void awaitBanner(Activity activity, Class<?> banner) {
        LinearLayout adContainer = activity.findViewById(R.id.adContainer);
        await(banner.getName(), () -> adContainer.getChildCount() == 1 && banner.isInstance(adContainer.getChildAt(0)));
    }

    @Test
    public void theConfiguredNetworksBannerLandsOnEachScreen() throws Exception {
        storeGenres();
        String[] networks = {"ADMOB", "FACEBOOK", "ADCOLONY", "IRONSRC"};
        // banners[i] is the class expected for networks[i]; the two arrays match by index.
        Class<?>[] banners = {com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class, f.a.b.d_2.class, f.g.c.a0.class};
        for (int i = 0; i < networks.length; i++) {
            JsonObject data = data();
            data.getAsJsonObject("ads").addProperty("display_ads", networks[i]);
            File dataFile = File.createTempFile("ads", ".json");
            Files.write(dataFile.toPath(), data.toString().getBytes("UTF-8"));
            // Replaces the server held in the field, so the @After stop in AppTestSupport stops
            // the latest one. startServer points both service properties at the new server.
            server.stop();
            server = startServer(dataFile.getPath());

            awaitBanner(Robolectric.buildActivity(MainActivity.class).setup().get(), banners[i]);
            assertEquals(networks[i], prefs().getString("display_ads"));
            Intent list = new Intent(app, MovieSearchActivity.class).putExtra("GET_MOVIES", "Popular Movies");
            awaitBanner(Robolectric.buildActivity(MovieSearchActivity.class, list).setup().get(), banners[i]);
            Intent detail = new Intent(app, MovieDetailActivity.class).putExtra("MOVIE", movie(102));
            Activity activity = Robolectric.buildActivity(MovieDetailActivity.class, detail).setup().get();
            awaitBanner(activity, banners[i]);
            NativeAdLayout nativeAd = activity.findViewById(R.id.nativeBannerAdContainer);
            // Expects one child only for FACEBOOK, and its title must match the stub data's native
            // ad text.
            assertEquals(networks[i].equals("FACEBOOK") ? 1 : 0, nativeAd.getChildCount());
            if (nativeAd.getChildCount() == 1) {
                assertEquals("Advertiser fb-native-1", ((TextView) nativeAd.findViewById(R.id.native_ad_title)).getText().toString());
            }
        }
    }
}
