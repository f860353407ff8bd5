/*
 * Exercises MovieDetailActivity opened with a Movie in the MOVIE extra. It checks the header
 * fields drawn from the movie itself and the cast, trailer and similar-movie lists loaded from the
 * server. It also covers the error paths for an unknown movie or a stopped server, and the
 * favorite toggle that writes to MovieDatabase. Most tests call storeGenres first because the
 * genre labels on screen are matched to stored genres by id. count reports a list's size only
 * while it is visible and -1 otherwise, so one helper checks both loaded and hidden lists.
 */
package com.velnobex.mobitv.livestream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.MovieDatabase;
import app.model.Movie;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MovieDetailTest extends AppTestSupport {

    /**
     * Returns the activity already set up and resumed with the movie as its MOVIE parcelable.
     */
    private MovieDetailActivity open(Movie movie) {
        Intent intent = new Intent(app, MovieDetailActivity.class).putExtra("MOVIE", movie);
        return Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * -1 marks a hidden list, which keeps it apart from a visible but empty list whose count is 0.
     */
    private static int count(MovieDetailActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : -1;
    }

    @Test
    public void showsTheMovieWithCastTrailersAndSimilarMovies() throws Exception {
        storeGenres();
        MovieDetailActivity activity = open(movie(102));
        View root = activity.getWindow().getDecorView();
        assertEquals("The Quiet Orchard", text(root, R.id.movieName));
        // Rating and vote text come formatted from the movie; the next test shows the rating is
        // the vote average halved.
        assertEquals("3.7", text(root, R.id.movieRating));
        assertEquals("980 votes", text(root, R.id.movieVoteCount));
        assertEquals("en", text(root, R.id.movieLanguage));
        assertEquals("2019-09-20", text(root, R.id.movieReleaseDate));
        assertEquals("Drama", ((TextView) ((LinearLayout) activity.findViewById(R.id.movieCategoryLayout)).getChildAt(0)).getText());

        // All three lists load asynchronously, so the wait ends only when cast has 3 rows,
        // trailers 1 and similar movies 4.
        await("cast, trailers and similar movies", () -> count(activity, R.id.rvMovieCasts) == 3
                && count(activity, R.id.rvMovieTrailers) == 1 && count(activity, R.id.rvRelatedMovies) == 4);
        layout(activity);
        RecyclerView cast = activity.findViewById(R.id.rvMovieCasts);
        assertEquals("Role 1", text(cast.getChildAt(0), R.id.castCharacter));
        RecyclerView trailers = activity.findViewById(R.id.rvMovieTrailers);
        trailers.getChildAt(0).performClick();
        // Tapping a trailer opens a YouTube watch URL built from its video key, here vid102.
        assertEquals("https://www.youtube.com/watch?v=vid102", nextStarted(activity).getDataString());
        RecyclerView similar = activity.findViewById(R.id.rvRelatedMovies);
        similar.getChildAt(0).performClick();
        Movie next = nextStarted(activity).getParcelableExtra("MOVIE");
        // The first similar row and the MOVIE extra of the screen it opens must name the same
        // movie.
        assertEquals("Falling Star", text(similar.getChildAt(0), R.id.movieTitle));
        assertEquals("Falling Star", next.getTitle());
    }

    @Test
    public void ratingIsHalvedAndAtMostTwoGenresShow() throws Exception {
        storeGenres();
        Movie movie = movie(101);
        // A vote average of 8.0 shows as 8.0 / 2 = "4" with no decimal, and of the three genre ids
        // only the first two, 28 and 35, become labels.
        movie.setVoteAverage(8.0f);
        movie.setGenreIds(new String[]{"28", "35", "18"});
        MovieDetailActivity activity = open(movie);
        assertEquals("4", text(activity.getWindow().getDecorView(), R.id.movieRating));
        LinearLayout genres = activity.findViewById(R.id.movieCategoryLayout);
        assertEquals(2, genres.getChildCount());
        assertEquals("Action", ((TextView) genres.getChildAt(0)).getText());
        assertEquals("Comedy", ((TextView) genres.getChildAt(1)).getText());
    }

    @Test
    public void emptyAndMissingSectionsShowTheirMessages() throws Exception {
        storeGenres();
        // For movie 108 no cast comes back, so msgNoCastersFound is shown in place of the list.
        MovieDetailActivity noCast = open(movie(108));
        await("no cast", () -> noCast.findViewById(R.id.msgNoCastersFound).getVisibility() == View.VISIBLE);
        // The sleep and idle let this movie's remaining responses arrive and their callbacks run
        // before the next screen opens.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle(); // its IMDb id comes as null
        MovieDetailActivity noVideos = open(movie(105));
        // For movie 105 no videos come back, so msgNoTrailersFound is shown.
        await("no trailers", () -> noVideos.findViewById(R.id.msgNoTrailersFound).getVisibility() == View.VISIBLE);

        Movie unknown = movie(102);
        // With id 999 the loaders end in the error toast: both progress bars hide and the cast
        // list stays hidden, which count reports as -1.
        unknown.setId("999");
        MovieDetailActivity activity = open(unknown);
        await("the error", () -> activity.findViewById(R.id.progressBar1).getVisibility() == View.GONE
                && activity.findViewById(R.id.progressBar3).getVisibility() == View.GONE);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, count(activity, R.id.rvMovieCasts));
    }

    @Test
    public void aStoppedServerEndsTheLoadersWithAMessage() throws Exception {
        storeGenres();
        // With the server stopped every request fails; all three progress bars must still end
        // hidden and the similar list stays hidden.
        server.stop();
        MovieDetailActivity activity = open(movie(102));
        await("the failures", () -> activity.findViewById(R.id.progressBar1).getVisibility() == View.GONE
                && activity.findViewById(R.id.progressBar2).getVisibility() == View.GONE
                && activity.findViewById(R.id.progressBar3).getVisibility() == View.GONE);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, count(activity, R.id.rvRelatedMovies));
    }

    @Test
    public void withoutAMovieTheScreenCloses() {
        // Without a MOVIE extra the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(MovieDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theHeartStoresTheWholeMovieAndRemovesIt() throws Exception {
        storeGenres();
        Movie movie = movie(104);
        MovieDetailActivity activity = open(movie);
        ImageView heart = activity.findViewById(R.id.btnFavorite);
        // The first tap adds the movie: a toast confirms it and the heart switches to the filled
        // drawable.
        heart.performClick();
        assertEquals("Added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());

        MovieDatabase database = new MovieDatabase(app);
        List<Movie> favorites = database.getFavorites();
        assertEquals(1, favorites.size());
        Movie stored = favorites.get(0);
        assertEquals(movie.getId(), stored.getId());
        assertEquals(movie.getTitle(), stored.getTitle());
        assertEquals(movie.getOriginalTitle(), stored.getOriginalTitle());
        assertEquals(movie.getPosterPath(), stored.getPosterPath());
        assertEquals(movie.getBackdropPath(), stored.getBackdropPath());
        assertEquals(movie.getOverview(), stored.getOverview());
        assertEquals(movie.getVoteAverage(), stored.getVoteAverage(), 0.0001f);
        assertEquals(movie.getVoteCount(), stored.getVoteCount());
        assertEquals(movie.getOriginalLanguage(), stored.getOriginalLanguage());
        // assertArrayEquals compares the stored genre ids element by element; they must come back
        // as 16 and 35.
        assertArrayEquals(new String[]{"16", "35"}, stored.getGenreIds());
        assertEquals(movie.getReleaseDate(), stored.getReleaseDate());
        assertEquals(movie.getVideo(), stored.getVideo());
        // A second activity opened for the same movie reads the stored favorite and starts with
        // the filled heart.
        ImageView reopened = open(movie).findViewById(R.id.btnFavorite);
        assertEquals(R.drawable.ic_favorite, shadowOf(reopened.getDrawable()).getCreatedFromResId());

        // Tapping the first activity's heart again removes the row, restores the border drawable
        // and leaves no favorites.
        heart.performClick();
        assertEquals("Removed from favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(0, database.getFavorites().size());
        database.closeDatabase();
    }
}
