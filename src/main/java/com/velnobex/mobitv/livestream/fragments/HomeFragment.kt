/*
 * onViewCreated first wires the list and search entries, then starts two independent requests on
 * the shared Retrofit client. Page 1 of the popular movies fills the slider. The genres come
 * straight from the database, or, when the table is empty, from the API, which stores them and
 * then shows them. Every path through the genre branch closes the MovieDatabase it opened, the
 * failure callback included. Each entry opens MovieSearchActivity through openSearch, differing
 * only in its extra: "GET_MOVIES" with a list title, "SEARCH_MOVIE" set to true, or a Genre as
 * "MOVIE_CATEGORY".
 */
package com.velnobex.mobitv.livestream.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads.MovieApi
import app.ads.RetrofitClient
import app.database.MovieDatabase
import app.model.Genre
import app.model.Movie
import app.model.PagedResponse
import app.slider.MovieSliderAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.smarteist.autoimageslider.SliderView
import com.velnobex.mobitv.livestream.MovieSearchActivity
import com.velnobex.mobitv.livestream.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The home screen: a slider of popular movies, the genres (fetched into the database once) and
 * the entries to the three movie lists and to search, all opening MovieSearchActivity.
 */
class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val slider = view.findViewById<SliderView>(R.id.movieSlider)
        val genreLayout = view.findViewById<LinearLayout>(R.id.genreLayout)
        // The titles are the values MovieSearchActivity matches for its three lists.
        val lists = mapOf(R.id.popularMovies to "Popular Movies", R.id.topRatedMovies to "Top Rated Movies",
            R.id.upcomingMovies to "Upcoming Movies")
        for ((viewId, title) in lists) {
            view.findViewById<View>(viewId).setOnClickListener { openSearch { putExtra("GET_MOVIES", title) } }
        }
        view.findViewById<View>(R.id.searchMovie).setOnClickListener { openSearch { putExtra("SEARCH_MOVIE", true) } }

        // getTmdbRetrofit returns build's non-null result, so the !! does not throw here.
        val movieApi = RetrofitClient.getTmdbRetrofit()!!.create(MovieApi::class.java)
        movieApi.getPopularMovies(1).enqueue(object : Callback<PagedResponse<Movie>> {
            override fun onResponse(call: Call<PagedResponse<Movie>>, response: Response<PagedResponse<Movie>>) {
                // The callback runs on the main thread after the response. If the fragment has
                // been detached by then, context is null and the response is dropped.
                val context = context ?: return
                if (response.isSuccessful && response.body() != null) {
                    // The slider gets the first page's results list. An error status, an empty
                    // body or a failure leaves the slider without an adapter.
                    slider.setSliderAdapter(MovieSliderAdapter(context, response.body()!!.results))
                }
            }

            override fun onFailure(call: Call<PagedResponse<Movie>>, t: Throwable) {}
        })

        val database = MovieDatabase(requireContext())
        // A non-empty genre table means the genres were stored earlier, so no request is made and
        // the database is closed at once.
        if (database.getGenreCount() != 0) {
            showGenres(genreLayout, database)
            database.closeDatabase()
            return
        }
        // Reached only when the table is empty. The database stays open until this callback is
        // done with it.
        movieApi.getGenres().enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful && response.body() != null) {
                    // Parses the body's "genres" array into Genre objects and inserts each one.
                    // AppTestSupport.storeGenres fills the table the same way.
                    for (genre in Gson().fromJson(response.body()!!["genres"], Array<Genre>::class.java)) {
                        database.insertGenre(genre)
                    }
                    // The genres are stored even when the fragment is gone, so a later visit finds
                    // them. Only showing them needs a context.
                    if (context != null) showGenres(genreLayout, database)
                }
                // Closed after every response, successful or not.
                database.closeDatabase()
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                database.closeDatabase()
            }
        })
    }

    /**
     * A null or empty result adds no views. Each genre inflates its own item_genre TextView into
     * genreLayout, and a tap on it passes the Genre itself as a Parcelable.
     */
    private fun showGenres(genreLayout: LinearLayout, database: MovieDatabase) {
        for (genre in database.getGenres() ?: emptyList()) {
            val genreView = LayoutInflater.from(context).inflate(R.layout.item_genre, genreLayout, false) as TextView
            genreView.text = genre.name
            genreView.setOnClickListener { openSearch { putExtra("MOVIE_CATEGORY", genre) } }
            genreLayout.addView(genreView)
        }
    }

    private fun openSearch(extras: Intent.() -> Unit) {
        // apply runs the caller's lambda on the new Intent before the activity is started.
        startActivity(Intent(context, MovieSearchActivity::class.java).apply(extras))
    }
}
