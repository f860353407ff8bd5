/*
 * Checks the home screen MainActivity starts on: the genre strip, the three list entries, the
 * search entry and the movie slider, and that each tap starts the right screen with the right
 * extra. The first test waits with await for the genres and slider content, which arrive
 * asynchronously. It also confirms that the six genres shown are stored in MovieDatabase. The
 * second test stores a single genre beforehand and expects the strip to show only that one, not
 * the six otherwise fetched.
 */
package com.velnobex.mobitv.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.database.MovieDatabase;
import app.model.Genre;
import app.model.Movie;

import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestSupport {

    @Test
    public void homeOpensGenresListsSearchAndSlides() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout genres = activity.findViewById(R.id.genreLayout);
        // Six genre views appear once the genres arrive, and the database must then hold the same
        // six rows.
        await("the genres", () -> genres.getChildCount() == 6);
        MovieDatabase database = new MovieDatabase(app);
        assertEquals(6, database.getGenreCount());
        database.closeDatabase();

        // The second genre view is Drama; tapping it starts MovieSearchActivity with the Genre as
        // the MOVIE_CATEGORY parcelable, whose id must be 18.
        assertEquals("Drama", ((TextView) genres.getChildAt(1)).getText().toString());
        genres.getChildAt(1).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(MovieSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(18, ((Genre) intent.getParcelableExtra("MOVIE_CATEGORY")).getId());

        // entries and titles are parallel arrays: the view at index i must start a screen whose
        // GET_MOVIES extra equals titles[i], e.g. topRatedMovies sends "Top Rated Movies".
        int[] entries = {R.id.popularMovies, R.id.topRatedMovies, R.id.upcomingMovies};
        String[] titles = {"Popular Movies", "Top Rated Movies", "Upcoming Movies"};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(titles[i], nextStarted(activity).getStringExtra("GET_MOVIES"));
        }
        activity.findViewById(R.id.searchMovie).performClick();
        // The false default makes a missing SEARCH_MOVIE extra fail the check.
        assertTrue(nextStarted(activity).getBooleanExtra("SEARCH_MOVIE", false));

        SliderView slider = activity.findViewById(R.id.movieSlider);
        // The slider's adapter is only set once its data has arrived, so the count of four slides
        // is read after the wait.
        await("the slider", () -> slider.getAdapter() != null);
        assertEquals(4, slider.getAdapter().getCount());
        // Layout creates the slide views; the first slide's image opens a screen carrying that
        // Movie in the MOVIE extra.
        layout(activity);
        slider.getChildAt(0).findViewById(R.id.movieImage).performClick();
        Movie movie = nextStarted(activity).getParcelableExtra("MOVIE");
        assertEquals("Star Harbor", movie.getTitle());
    }

    @Test
    public void storedGenresAreShownWithoutFetching() {
        Genre genre = new Genre();
        genre.setId(99);
        genre.setName("Stored");
        MovieDatabase database = new MovieDatabase(app);
        database.insertGenre(genre);
        database.closeDatabase();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs any posted work, yet the strip must still hold just the stored genre instead
        // of the six a fetch would add.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout genres = activity.findViewById(R.id.genreLayout);
        assertEquals(1, genres.getChildCount());
        assertEquals("Stored", ((TextView) genres.getChildAt(0)).getText().toString());
    }
}
