/*
 * Shows the user's favorite movies from a local database in a grid whose column count follows the
 * screen width, with an empty-state view when there are none. onViewCreated opens the database,
 * loads the favorites, gives the list to a MovieAdapter on a GridLayoutManager, and sets
 * skipResume so the next onResume does not load again. Each later onResume empties and refills the
 * same list from the database, notifies the adapter and swaps visibility between the grid and the
 * empty view. A NoInternetDialog is built on the first resume and gets its c() call on every
 * pause.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.MovieDatabase;
import app.model.Movie;
import app.slider.MovieAdapter;

import am.appwise.components.ni.NoInternetDialog;

import com.velnobex.mobitv.livestream.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public final class FavoriteMoviesFragment extends Fragment {
    /**
     * onResume clears and refills this object instead of assigning a new list; if the first load
     * returned null it stays null and every reload is skipped.
     */
    public ArrayList<Movie> movies;
    public MovieDatabase database;
    public MovieAdapter adapter;
    public LinearLayout noFavoriteView;
    public RecyclerView movieList;
    /**
     * Converts the screen width to dp and picks columns by range: up to 320 dp gives 2, up to 480
     * gives 3, up to 640 gives 4, up to 720 gives 5, wider gives 6, and 3 when there is no
     * activity. For example, 1080 pixels at density 3.0 is 360 dp, so the grid gets 3 columns.
     */
    private int getSpanCount() {
        int spanCount = 3;
        if (this.getActivity() == null) {
            return 3;
        } else {
            Activity activity = this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = this.getResources().getDisplayMetrics().density;
            float dpWidth = (float)outMetrics.widthPixels / density;
            // The cast drops the fraction, so 320.9 dp still falls in the 2-column range.
            int columns = (int)dpWidth;
            if (0 <= columns && 320 >= columns) {
                spanCount = 2;
            } else if (321 <= columns && 480 >= columns) {
                spanCount = 3;
            } else if (481 <= columns && 640 >= columns) {
                spanCount = 4;
            } else {
                spanCount = 641 <= columns && 720 >= columns ? 5 : 6;
            }

            return spanCount;
        }
    }

    public NoInternetDialog dialog;

    /**
     * Builds the dialog only once per fragment instance, passing one boolean and three parsed
     * colors to the builder; later calls keep the existing dialog.
     */
    private void initDialog() {
        if (this.dialog == null) {
            NoInternetDialog.j builder = new NoInternetDialog.j(this);
            builder.a(false);
            builder.d(Color.parseColor("#303030"));
            builder.a(Color.parseColor("#202020"));
            builder.b(Color.parseColor("#151515"));
            this.dialog = builder.a();
        }

    }

    @Override
    public void onPause() {
        // The dialog is null until initDialog has run in onResume, and then gets its c() call
        // before the superclass pause.
        NoInternetDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.c();
        }

        super.onPause();
    }

    /**
     * Set in onViewCreated so the resume right after view creation reuses the freshly loaded list;
     * onResume resets it, so only that one resume is skipped.
     */
    public boolean skipResume;

    @Override
    public void onResume() {
        super.onResume();
        this.initDialog();
        if (this.skipResume) {
            this.skipResume = false;
        } else if (this.movies != null) {
            ArrayList<Movie> list = this.movies;
            if (list != null) {
                // The list is emptied before the reload, so a null database or a null result
                // throws a NullPointerException with the list already cleared.
                list.clear();
            }

            list = this.movies;
            if (list != null) {
                MovieDatabase db = this.database;
                ArrayList<Movie> favorites = db != null ? db.getFavorites() : null;
                if (favorites == null) {
                    Intrinsics.throwNpe();
                }

                list.addAll(favorites);
            }

            RecyclerView.Adapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }

            list = this.movies;
            // If every favorite was removed since the last load, the grid is hidden and the
            // empty view shown.
            if (list != null && list.size() == 0) {
                currentAdapter = this.adapter;
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }

                RecyclerView recyclerView = this.movieList;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }

                LinearLayout emptyView = this.noFavoriteView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // Favorites added while the list was empty bring the grid back.
                RecyclerView recyclerView = this.movieList;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }

                LinearLayout emptyView = this.noFavoriteView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_movies, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        this.noFavoriteView = (LinearLayout)view.findViewById(R.id.noFavoriteMovie);
        this.movieList = (RecyclerView)view.findViewById(R.id.rvFavoriteMovieList);
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        // A new MovieDatabase is opened each time the view is created, and the fragment's context
        // must be non-null here.
        this.database = new MovieDatabase(context);
        this.skipResume = true;
        MovieDatabase db = this.database;
        // If this is null, no adapter or layout manager is set, the empty view is shown, and
        // onResume never reloads because movies stays null.
        this.movies = db != null ? db.getFavorites() : null;
        Context layoutContext = this.getContext();
        int spans = this.getSpanCount();
        // A vertical grid, not reversed.
        GridLayoutManager manager = new GridLayoutManager(layoutContext, spans, GridLayoutManager.VERTICAL, false);
        ArrayList<Movie> favorites = this.movies;
        // The grid gets its adapter even while empty, so that onResume can fill it later.
        if (favorites != null) {
            context = this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            Context adapterContext = context;
            ArrayList<Movie> items = this.movies;
            if (items == null) {
                Intrinsics.throwNpe();
            }

            this.adapter = new MovieAdapter(adapterContext, items);
            RecyclerView recyclerView = this.movieList;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(manager);
            }

            recyclerView = this.movieList;
            if (recyclerView != null) {
                recyclerView.setAdapter(this.adapter);
            }
        }

        // Only the empty case changes visibility here; otherwise both views keep the visibility
        // the layout gives them.
        if (favorites == null || favorites.size() == 0) {
            RecyclerView recyclerView = this.movieList;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }

            LinearLayout emptyView = this.noFavoriteView;
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Same lookup cache as in the about screen: null before the view exists, and a failed lookup
     * is retried because a stored null reads as absent.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared so views from a destroyed hierarchy are not returned after the view
        // is recreated.
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    public HashMap _$_findViewCache;
}
