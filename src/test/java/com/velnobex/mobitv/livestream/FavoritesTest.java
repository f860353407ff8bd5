/*
 * Drives the favorites screen of MainActivity under Robolectric against a MovieDatabase that the
 * tests fill and empty directly. Each UI test opens the screen through openFavorites, which
 * selects the drawer's favorite item. It then checks the grid's adapter count, the swap between
 * the grid and the empty view, and the grid's column count per width. Database edits made after
 * the screen is open are followed by pause().resume() before the next assertion, because the tests
 * rely on the resume to make the screen read the stored favorites again.
 */
package com.velnobex.mobitv.livestream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.MovieDatabase;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class FavoritesTest extends AppTestSupport {

    /**
     * Builds MainActivity through create, start and resume, and selects the favorites entry in the
     * drawer menu. It then drains the main looper so the fragment switch and any posted work
     * finish before the caller looks up rvFavoriteMovieList.
     */
    private static ActivityController<MainActivity> openFavorites() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView nav = controller.get().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        // Without this idle the fragment switch started by the menu action could still be pending
        // when the caller searches for the grid.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void favoritesShowInTheGridAndLeaveItOnResume() throws Exception {
        // The two movies are stored before the screen opens, so the first load already finds them
        // and the grid starts at two rows.
        MovieDatabase database = new MovieDatabase(app);
        database.insertMovie(movie(104));
        database.insertMovie(movie(107));
        ActivityController<MainActivity> controller = openFavorites();
        RecyclerView grid = controller.get().findViewById(R.id.rvFavoriteMovieList);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Lays the activity out so the grid creates row views; an adapter count alone gives no
        // child to click.
        layout(controller.get());
        grid.getChildAt(0).performClick();
        // A tap on the first row must start MovieDetailActivity.
        assertEquals(MovieDetailActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());

        // Deleting by the string id "104" and resuming takes the count from 2 to 1; removing 107
        // as well must hide the grid and show noFavoriteMovie instead.
        database.deleteFavorite("104");
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getItemCount());
        database.deleteFavorite("107");
        controller.pause().resume();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.noFavoriteMovie).getVisibility());
        database.closeDatabase();
    }

    @Test
    public void noFavoritesShowTheEmptyViewUntilOneIsAdded() throws Exception {
        // With an empty database the empty view is visible and the grid hidden as soon as the
        // screen opens.
        ActivityController<MainActivity> controller = openFavorites();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noFavoriteMovie).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvFavoriteMovieList).getVisibility());

        MovieDatabase database = new MovieDatabase(app);
        database.insertMovie(movie(104));
        database.closeDatabase();
        // After the resume the screen picks up the movie stored through a separate, already closed
        // connection: the grid shows one row and the empty view goes.
        controller.pause().resume();
        RecyclerView grid = activity.findViewById(R.id.rvFavoriteMovieList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noFavoriteMovie).getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void deletingAllEmptiesTheFavoritesAndTheGenres() throws Exception {
        // Genres are stored first, so the deletion is checked against a non-empty table rather
        // than one that was already at zero.
        storeGenres();
        MovieDatabase database = new MovieDatabase(app);
        database.insertMovie(movie(104));
        database.insertMovie(movie(107));
        database.deleteAllFavorites();
        assertEquals(0, database.getFavorites().size());
        database.deleteAllGenres();
        assertEquals(0, database.getGenreCount());
        database.closeDatabase();
    }

    @Test
    public void gridColumnsFollowTheScreenWidth() throws Exception {
        MovieDatabase database = new MovieDatabase(app);
        database.insertMovie(movie(104));
        database.closeDatabase();
        // Each pair is a width qualifier and the span count the grid must use at that width, e.g.
        // w600dp gives 4 columns; every step from 320dp to 900dp adds one column.
        String[][] widths = {{"w320dp", "2"}, {"w360dp", "3"}, {"w600dp", "4"}, {"w700dp", "5"}, {"w900dp", "6"}};
        for (String[] width : widths) {
            // The new qualifiers apply to activities built afterwards, so a fresh activity is
            // opened for each width instead of reusing one.
            RuntimeEnvironment.setQualifiers(width[0]);
            RecyclerView grid = openFavorites().get().findViewById(R.id.rvFavoriteMovieList);
            // The qualifier string is the assertion message, so a failure names the width that
            // broke.
            assertEquals(width[0], Integer.parseInt(width[1]), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        }
    }
}
