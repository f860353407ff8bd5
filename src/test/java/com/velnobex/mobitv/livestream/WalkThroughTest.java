/*
 * Robolectric tests of WalkThroughActivity's three-page intro. The Next button moves the ViewPager
 * forward and the row of dots marks the current page. On the last page the button reads "Get
 * started" and Skip is hidden, and the button then opens MainActivity and finishes the
 * walkthrough, as Skip does from any page. Each test builds a fresh activity through its whole
 * lifecycle with setup(), then drives it by clicks or by setting the pager's page directly.
 */
package com.velnobex.mobitv.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WalkThroughTest extends AppTestSupport {

    /**
     * Gives the index of the dot whose text colour equals dot_active, or -1 if none does, and
     * fails the test at once if any other dot has a colour other than dot_inactive. If several
     * dots were active the last one would win, so this alone does not prove that exactly one is
     * lit.
     */
    private static int activeDot(WalkThroughActivity activity) {
        LinearLayout dots = activity.findViewById(R.id.layoutDots);
        int active = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            int color = ((TextView) dots.getChildAt(i)).getCurrentTextColor();
            if (color == activity.getResources().getColor(R.color.dot_active)) active = i;
            else assertEquals(activity.getResources().getColor(R.color.dot_inactive), color);
        }
        return active;
    }

    @Test
    public void nextStepsThroughThreePagesThenOpensMain() {
        WalkThroughActivity activity = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        layout(activity);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Button next = activity.findViewById(R.id.btnNext);
        TextView skip = activity.findViewById(R.id.btnSkip);
        assertEquals(3, pager.getAdapter().getCount());
        TextView title = pager.getChildAt(0).findViewById(R.id.introTitle);
        assertEquals("Show Off", title.getText().toString());
        assertEquals(0, activeDot(activity));

        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, activeDot(activity));
        assertEquals("Next", next.getText().toString());
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, activeDot(activity));
        assertEquals("Get started", next.getText().toString());
        assertEquals(View.INVISIBLE, skip.getVisibility());
        // Reaching the last page must not yet start anything; only the next click may leave the
        // walkthrough.
        assertEquals(null, nextStarted(activity));

        // On the last page a click no longer moves the pager but opens MainActivity and finishes
        // this activity.
        next.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipingBackRestoresNextAndSkip() {
        WalkThroughActivity activity = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Setting the item directly, with no click, checks that a page change alone updates the
        // dots, the button label and Skip. Going to page 2 first makes the return to page 1 undo
        // the last-page state.
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        assertEquals(1, activeDot(activity));
        assertEquals("Next", ((Button) activity.findViewById(R.id.btnNext)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSkip).getVisibility());
    }

    @Test
    public void skipOpensMainAndClosesTheWalkthrough() {
        WalkThroughActivity activity = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        // Skip is clicked on page 0, with no paging first, so it is not tied to the last page.
        activity.findViewById(R.id.btnSkip).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
