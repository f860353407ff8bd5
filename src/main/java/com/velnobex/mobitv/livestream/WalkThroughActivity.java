/*
 * Runs a three-page intro slider with a row of bullet dots that marks the current page, then moves
 * on to MainActivity. onCreate builds introItemList first and sizes dotViews from it, so dot i
 * always belongs to page i. The Next button and the page-change listener both write the shared
 * position field and recolour the dots, and they switch the button label to "get started" on the
 * last page. Skip, or Next on the last page, starts MainActivity and finishes this activity, so
 * Back does not return here.
 */
package com.velnobex.mobitv.livestream;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.model.IntroItem;
import app.slider.IntroPagerAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public final class WalkThroughActivity extends AppCompatActivity {

    /**
     * Pages in display order; its size sets the dot count and marks the last index.
     */
    public ArrayList<IntroItem> introItemList;
    public ViewPager viewPager;
    /**
     * One dot per page, indexed like the pager positions.
     */
    public TextView[] dotViews;
    /**
     * Last known pager index, set by both the Next handler and onPageSelected.
     */
    public int position;

    /**
     * Replaces each dotViews entry with a new inactive bullet and adds it to the layout in order,
     * so child i of the layout is the dot for page i; dotViews must already hold
     * introItemList.size() slots.
     */
    private final void addDotsIndicator(LinearLayout layout) {
        int count = introItemList.size();
        for (int index = 0; index < count; index++) {
            dotViews[index] = new TextView(this);
            dotViews[index].setText(Html.fromHtml("&#8226"));
            dotViews[index].setTextSize(35.0F);
            dotViews[index].setTextColor(this.getResources().getColor(R.color.dot_inactive));
            layout.addView(dotViews[index]);
        }
    }

    /**
     * Resets every dot to inactive, then highlights one; currentPosition must lie in 0..size-1, or
     * the array access throws.
     */
    private final void setCurrentPageDotActive(int currentPosition) {
        int count = introItemList.size();

        for (int index = 0; index < count; index++) {
            dotViews[index].setTextColor(this.getResources().getColor(R.color.dot_inactive));
        }
        dotViews[currentPosition].setTextColor(this.getResources().getColor(R.color.dot_active));
    }

    public HashMap _$_findViewCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_walk_through);

        final TextView btnSkip = (TextView) this.findViewById(R.id.btnSkip);
        viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        final LinearLayout dotsLayout = (LinearLayout) this.findViewById(R.id.layoutDots);
        final Button btnNext = (Button) this.findViewById(R.id.btnNext);
        // The array needs at least three entries, or indexing descriptions[2] throws.
        String[] descriptions = this.getResources().getStringArray(R.array.introDescription);
        introItemList = CollectionsKt.arrayListOf(new IntroItem[]{new IntroItem("Show Off", descriptions[0], R.mipmap.intro_arrange),
                new IntroItem("Chrome Cast", descriptions[1], R.mipmap.intro_cast), new IntroItem("Free", descriptions[2], R.mipmap.intro_free)});
        IntroPagerAdapter myViewPagerAdapter = new IntroPagerAdapter(this, introItemList);
        viewPager.setAdapter(myViewPagerAdapter);
        int dotCount = introItemList.size();
        dotViews = new TextView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new TextView(this);
        }
        addDotsIndicator(dotsLayout);
        // The pager opens on page 0, so its dot starts out active.
        dotViews[0].setTextColor(this.getResources().getColor(R.color.dot_active));

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // With three pages this is index 2, where Next acts as "get started".
                if (position == introItemList.size() - 1) {
                    Intent intent = new Intent(WalkThroughActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ViewPager pager = viewPager;
                    if (pager == null) {
                        Intrinsics.throwNpe();
                    }

                    // Reads the pager again in case the user swiped. Trace on page 0: position
                    // becomes 0 and dot 0 is lit; position then becomes 1, and setCurrentItem(1)
                    // fires onPageSelected(1), which lights dot 1.
                    position = pager.getCurrentItem();
                    setCurrentPageDotActive(position);
                    // In this branch position is below size - 1, so this test always passes.
                    if (position < introItemList.size()) {
                        ++position;
                        pager = viewPager;
                        if (pager == null) {
                            Intrinsics.throwNpe();
                        }

                        pager.setCurrentItem(position);
                    }

                    // After a move to index 2 of 3, Next shows the get-started label and Skip
                    // hides; onPageSelected applies the same change.
                    if (position == introItemList.size() - 1) {
                        btnNext.setText(getString(R.string.btn_get_started));
                        btnSkip.setVisibility(View.INVISIBLE);
                    }

                }
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Skip leaves the same way the last page does, and finish() drops the slider from
                // the back stack.
                Intent intent = new Intent(WalkThroughActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p0, float p1, int p2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the outer instance is named explicitly.
                WalkThroughActivity.this.position = position;
                setCurrentPageDotActive(position);
                // With three pages, selecting index 2 hides Skip and shows "get started"; swiping
                // back to 1 shows Skip again and restores the "next" label.
                if (position == introItemList.size() - 1) {
                    btnSkip.setVisibility(View.INVISIBLE);
                    btnNext.setText(getString(R.string.btn_get_started));
                } else {
                    btnSkip.setVisibility(View.VISIBLE);
                    btnNext.setText(getString(R.string.txt_next));
                }
            }

            @Override
            public void onPageScrollStateChanged(int p0) {
            }
        });
    }

    /**
     * Same lazy per-id cache as the update screen: the map is created on first use, and a null
     * lookup is retried on the next call.
     */
    public View findCachedView(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Empties the cache so later lookups go back to findViewById; does nothing if it was never
     * created.
     */
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }


}
