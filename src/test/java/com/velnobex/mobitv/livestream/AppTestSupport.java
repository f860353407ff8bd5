/*
 * Base for Robolectric tests. Before each test it starts a StubServer on data.json, points the
 * movie.api.url and config.api.url properties read by RetrofitClient and ApiClient at it, and
 * registers Picasso's content provider. After each test it stops whichever server the field then
 * holds, so a subclass that swaps servers must store the new one there. The helpers let tests wait
 * on asynchronous work, lay out a screen, read started intents, open preferences, and load movies
 * and genres from the same data file.
 */
package com.velnobex.mobitv.livestream;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ads.SharedPrefs;
import app.database.MovieDatabase;
import app.model.Genre;
import app.model.Movie;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Runs each test against the stand-in server, with the service settings pointing at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static final String DATA = "stubs/stubserver/data.json";
    protected StubServer server;
    protected Application app;

    @Before
    public void startApp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = startServer(DATA);
        // Picasso.get takes its context from this provider, so it must be set up before any screen
        // loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static StubServer startServer(String dataFile) throws IOException {
        StubServer server = new StubServer(dataFile, 0);
        // The properties are read on each getTmdbRetrofit or createFirebaseRetrofit call, so
        // Retrofit instances built after this use the new address.
        System.setProperty("movie.api.url", server.url());
        System.setProperty("config.api.url", server.url());
        return server;
    }

    /** Lets the main looper and the HTTP threads run until done holds. */
    protected static void await(String what, BooleanSupplier done) {
        // Up to 500 rounds with a 20 ms sleep, about 10 s plus idling time, then the test fails.
        // Idling runs posted main-thread tasks, including the Retrofit callbacks that
        // RetrofitClient's executor posts, while the sleep gives OkHttp's threads time to answer.
        // The condition is checked after every idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920, so view sizes and positions
     * are set before a test reads them.
     */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call takes one started intent off the queue and returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected SharedPrefs prefs() {
        // A new SharedPrefs on each call still reads the same file the app writes.
        return new SharedPrefs(app);
    }

    protected static JsonObject data() throws IOException {
        // Always parses the default data file, never a temporary copy that a test wrote.
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA)), "UTF-8")).getAsJsonObject();
    }

    /** A movie of the stand-in data, as the movie API sends it. */
    protected static Movie movie(int id) throws IOException {
        // A linear search by id that throws AssertionError when the id is absent.
        for (Movie movie : new Gson().fromJson(data().get("movies"), Movie[].class)) {
            if (movie.getId().equals(String.valueOf(id))) return movie;
        }
        throw new AssertionError("no movie " + id);
    }

    /** The genre table as the home screen fills it. */
    protected void storeGenres() throws IOException {
        MovieDatabase database = new MovieDatabase(app);
        for (Genre genre : new Gson().fromJson(data().get("genres"), Genre[].class)) database.insertGenre(genre);
        // Closed here, so the app's own MovieDatabase instances open the database afresh.
        database.closeDatabase();
    }
}
