/*
 * Drives MovieSearchActivity in its three modes, chosen by the extra it is opened with: a genre
 * (MOVIE_CATEGORY), a named list (GET_MOVIES) or free search (SEARCH_MOVIE). Pages load on scroll.
 * After page one the tests lay the list out and advance the looper a second so the next page is
 * requested, and the adapter count grows until a last page shows noMoreRecord. Other tests stop
 * and restart the server or remove the active network to reach the failure and offline paths. One
 * test checks the grid's column count per screen width.
 */
package com.velnobex.mobitv.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Genre;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MovieSearchTest extends AppTestSupport {

    /**
     * Picks the putExtra overload matching the value's type; anything that is neither a Genre nor
     * a Boolean is cast to String, so another type throws ClassCastException. The activity is
     * returned already set up.
     */
    private static ActivityController<MovieSearchActivity> open(String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieSearchActivity.class);
        if (value instanceof Genre) intent.putExtra(key, (Genre) value);
        else if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
        else intent.putExtra(key, (String) value);
        return Robolectric.buildActivity(MovieSearchActivity.class, intent).setup();
    }

    private static Genre drama() {
        Genre genre = new Genre();
        genre.setId(18);
        genre.setName("Drama");
        return genre;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so callers
     * lay out or scroll to the position first.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.movieTitle)).getText().toString();
    }

    @Test
    public void genreListPagesOnScrollUntilTheLastPage() {
        MovieSearchActivity activity = open("MOVIE_CATEGORY", drama()).get();
        // The action bar title is the genre name followed by " Movies".
        assertEquals("Drama Movies", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.moviesList);
        await("page 1", () -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarMovie).getVisibility());

        // Laying out page 1 and idling a second brings the list to its end and requests page 2,
        // taking the count from 4 to 6; two rows instead of four mark it as the last page.
        layout(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await("page 2", () -> list.getAdapter().getItemCount() == 6);
        layout(activity);
        assertEquals("River of Names", title(list, 5));
        // At the last row noMoreRecord is shown, and another second of idling must add no rows.
        list.scrollToPosition(5);
        layout(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noMoreRecord).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void aListPagesOnScrollInItsOrderUntilTheLastPage() {
        MovieSearchActivity activity = open("GET_MOVIES", "Popular Movies").get();
        RecyclerView list = activity.findViewById(R.id.moviesList);
        await("page 1", () -> list.getAdapter().getItemCount() == 4);
        layout(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // This list pages in fours, 4, 8 then 12 rows, so positions 4 and 8 are the first rows of
        // pages 2 and 3.
        await("page 2", () -> list.getAdapter().getItemCount() == 8);
        list.scrollToPosition(7);
        layout(activity);
        assertEquals("River of Names", title(list, 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await("page 3", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        layout(activity);
        assertEquals("Night Freight", title(list, 8));
        // noMoreRecord appears after page 3, the last page for this list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noMoreRecord).getVisibility());
    }

    /** Scrolls a list shorter than its rows up and back to its end, as a user does. */
    private static void scrollToTheEnd(RecyclerView list) {
        // Measuring and laying out at exactly 1080 by 200 pixels gives the list a real height of
        // its own. Scrolling 5000 pixels each way is clamped at the top and then the bottom, and
        // the idle runs the paging work the scroll starts.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.scrollBy(0, -5000);
        list.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void aFailedPageShowsAMessageAndLoadsOnTheNextScroll() throws Exception {
        MovieSearchActivity activity = open("GET_MOVIES", "Popular Movies").get();
        RecyclerView list = activity.findViewById(R.id.moviesList);
        await("page 1", () -> list.getAdapter().getItemCount() == 4);
        // With the server stopped after page 1, the page-2 request fails: the spinner hides, a
        // toast appears and no rows are added.
        server.stop();
        scrollToTheEnd(list);
        await("the failure", () -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // After a restart, scrolling to the end again requests page 2 once more, and this time it
        // arrives, reaching 8 rows.
        server = startServer(DATA);
        scrollToTheEnd(list);
        await("page 2", () -> list.getAdapter().getItemCount() == 8);
        list.scrollToPosition(4);
        layout(activity);
        assertEquals("River of Names", title(list, 4));
    }

    @Test
    public void eachListTitleHasItsOwnOrder() {
        // Each list title is paired with the title expected in its first row, so each list is
        // checked for its own order.
        String[][] firsts = {{"Popular Movies", "Star Harbor"}, {"Top Rated Movies", "Orbit of Glass"}, {"Upcoming Movies", "Iron Meridian"}};
        for (String[] first : firsts) {
            MovieSearchActivity activity = open("GET_MOVIES", first[0]).get();
            RecyclerView list = activity.findViewById(R.id.moviesList);
            await(first[0], () -> list.getAdapter().getItemCount() == 4);
            layout(activity);
            assertEquals(first[0], first[1], title(list, 0));
        }
        // A list name that none of the three modes knows closes the screen during setup.
        assertTrue("unknown list", open("GET_MOVIES", "Other Movies").get().isFinishing());
    }

    @Test
    public void searchFindsTitlesOrShowsTheEmptyState() {
        MovieSearchActivity activity = open("SEARCH_MOVIE", true).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchLayout).getVisibility());
        RecyclerView list = activity.findViewById(R.id.moviesList);
        // In search mode the query goes through the SearchView in the options menu.
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();

        // STAR matches regardless of case, finding both Star Harbor and Falling Star.
        search.setQuery("STAR", true);
        await("two titles with star", () -> list.getAdapter().getItemCount() == 2);
        layout(activity);
        assertEquals("Star Harbor", title(list, 0));
        assertEquals("Falling Star", title(list, 1));

        // A one-letter query pages like the lists, 4 then 8 rows. A new query then starts from its
        // own first page, so the count drops to 2 instead of growing from 8.
        search.setQuery("r", true);
        await("page 1 of r", () -> list.getAdapter().getItemCount() == 4);
        layout(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await("page 2 of r", () -> list.getAdapter().getItemCount() == 8);
        search.setQuery("harbor", true);
        await("a new search from its first page", () -> list.getAdapter().getItemCount() == 2);

        // A query with no match empties the adapter, hides the list and shows noDataFound.
        search.setQuery("nothing like this", true);
        await("the empty state", () -> activity.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void noInternetDialogShowsOfflineAndItsDismissalRetries() throws Exception {
        // Both the server and the active network are removed before opening, so the no-internet
        // dialog shows and nothing loads.
        server.stop();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline checks.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MovieSearchActivity activity = open("MOVIE_CATEGORY", drama()).get();
        RecyclerView list = activity.findViewById(R.id.moviesList);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The sleep and idle give any request time to finish, and the list must still be empty.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());

        // Restoring the network and broadcasting CONNECTIVITY_ACTION dismisses the dialog and
        // retries, bringing page 1 with 4 rows.
        server = startServer(DATA);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        await("the retried page", () -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void gridColumnsFollowTheScreenWidth() {
        // The same widths and spans as the favorites grid: 2 columns at 320dp, rising one per step
        // to 6 at 900dp.
        String[][] widths = {{"w320dp", "2"}, {"w360dp", "3"}, {"w600dp", "4"}, {"w700dp", "5"}, {"w900dp", "6"}};
        for (String[] width : widths) {
            RuntimeEnvironment.setQualifiers(width[0]);
            RecyclerView list = open("GET_MOVIES", "Popular Movies").get().findViewById(R.id.moviesList);
            assertEquals(width[0], Integer.parseInt(width[1]), ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        }
    }
}
