/*
 * Shows a grid of movies fetched one page at a time from a remote movie API, in one of three
 * modes: a genre from the intent, a named list (popular, top rated, upcoming) from the intent, or
 * a query typed into the toolbar search view. onCreate reads the mode, sizes the grid and starts
 * the first fetch, and the scroll listener then asks fetchMovies for the next page when the last
 * item comes into view. fetchMovies picks the API call from which of its arguments are null or
 * zero. Its callback appends the results to the list it shares with the adapter and records the
 * server's page and page count. isAlreadyFetchingList stops requests from overlapping, and
 * submitting a query clears the list and resets paging before page one is fetched.
 */
package com.velnobex.mobitv.livestream

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import am.appwise.components.ni.NoInternetDialog
import app.slider.MovieAdapter
import app.model.Movie
import app.model.Genre
import app.model.PagedResponse
import app.ads.AdsManager
import app.ads.MovieApi
import app.ads.RetrofitClient
import app.ads.SharedPrefs
import com.agrawalsuneet.dotsloader.loaders.TashieLoader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MovieSearchActivity : AppCompatActivity() {
    /**
     * Backing list shared with MovieAdapter; responses append to it and a new query clears it, so
     * each change is followed by notifyDataSetChanged.
     */
    private var mMovieList: MutableList<Movie>? = null
    private var adapter: MovieAdapter? = null

    /**
     * Current page; set to 1 in onCreate and on each query, and paging stops once it equals
     * totalPages.
     */
    private var mPageNo: Int = 0
    /**
     * Page count from the last successful response; it stays 0 until one arrives, and the empty
     * checks read 0 as nothing loaded.
     */
    private var totalPages: Int = 0
    private var isLastItem: Boolean = false
    private var movieSearch: Boolean = false
    /**
     * Set when a request starts and cleared in both callbacks, so the scroll listener never queues
     * a second page while one is in flight.
     */
    private var isAlreadyFetchingList = false
    private var queryMovie: String? = null
    private var getMovies: String? = null
    private var movieCategory: Genre? = null

    private var activityIntent: Intent? = null
    private var noInternetDialog: NoInternetDialog? = null
    private var progressBar: TashieLoader? = null
    private var recyclerView: RecyclerView? = null
    private var progressBarMovie: TashieLoader? = null
    private var noMoreRecord: TextView? = null
    private var searchLayout: LinearLayout? = null
    private var noDataFound: LinearLayout? = null
    private var adContainer: LinearLayout? = null
    private var adsManager: AdsManager? = null

    /**
     * Chooses the request from the argument pattern. Only a category id gives a genre discover
     * call. A name with id 0 gives a search. A type with id 0 gives one of the list calls, chosen
     * by the getMovies field rather than movieType. For example, fetchMovies(null, "x", 0, 2)
     * searches page 2 for x.
     */
    private fun fetchMovies(movieType: String?, movieName: String?, movieCategoryId: Int?, pageNo: Int) {
        isAlreadyFetchingList = true

        val retrofit = RetrofitClient.getTmdbRetrofit()
        val movieApi = retrofit!!.create(MovieApi::class.java)
        var call: Call<PagedResponse<Movie>>? = null

        if (movieName == null && movieType == null) call = movieApi.discoverMoviesByGenre(movieCategoryId!!, pageNo)
        else if (movieType == null && movieCategoryId == 0)  call = movieApi.searchMovies(movieName!!, pageNo)
        else if (movieName == null && movieCategoryId == 0) {
            // A getMovies value other than the three
            // titles leaves call null, so the activity finishes below.
            when (getMovies) {
                "Popular Movies" -> call = movieApi.getPopularMovies(pageNo)
                "Top Rated Movies" -> call = movieApi.getTopRatedMovies(pageNo)
                "Upcoming Movies" -> call = movieApi.getUpcomingMovies(pageNo)
            }
        }

        if (call != null) {
            call.enqueue(object : Callback<PagedResponse<Movie>> {
                override fun onResponse(call: Call<PagedResponse<Movie>>, response: Response<PagedResponse<Movie>>) {
                    if (response.isSuccessful) {
                        // An empty list means this is the first page, so the full-screen loader
                        // gives way to the grid; later pages only hide the bottom loader.
                        if (mMovieList?.size == 0) {
                            recyclerView?.visibility = View.VISIBLE
                            progressBarMovie?.visibility = View.GONE
                        } else progressBar?.visibility = View.GONE

                        // The page the server reports replaces mPageNo.
                        mPageNo = response.body()?.page ?: 0
                        totalPages = response.body()?.totalPages ?: 0

                        if (mMovieList != null) mMovieList!!.addAll(response.body()?.results!!)
                        adapter?.notifyDataSetChanged()

                        // No results on the first page, or a page count of zero, swaps the grid
                        // for the no-data view.
                        if (mMovieList?.size == 0 || totalPages == 0) {
                            recyclerView?.visibility = View.GONE
                            recyclerView?.visibility = View.GONE
                            noDataFound?.visibility = View.VISIBLE
                        }
                    } else Toast.makeText(this@MovieSearchActivity, "Error ${response.message()}", Toast.LENGTH_SHORT).show()
                    // Cleared even after an unsuccessful response, so a later scroll can try
                    // again.
                    isAlreadyFetchingList = false
                }
                override fun onFailure(call: Call<PagedResponse<Movie>>, t: Throwable) {
                    // The loader goes, and a later page gives its number back so that the next
                    // scroll asks for it again.
                    if (mMovieList?.size == 0) progressBarMovie?.visibility = View.GONE
                    else {
                        progressBar?.visibility = View.GONE
                        mPageNo = pageNo - 1
                    }
                    Toast.makeText(this@MovieSearchActivity, "Something went wrong", Toast.LENGTH_SHORT).show()
                    isAlreadyFetchingList = false
                }
            })
        } else {
            // Reached only when no branch above matched, such as a getMovies title outside the
            // three or both a name and a type being set.
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Turns the screen width in dp into a column count: up to 320 dp gives 2, 321–480 gives 3,
     * 481–640 gives 4, 641–720 gives 5, and anything wider gives 6. For example, 1080 px at
     * density 3.0 is 360 dp, which gives 3 columns.
     */
    private fun calculateSpanCount(): Int {
        val displayMetrics = DisplayMetrics()
        val windowManager = this.windowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val density = this.resources.displayMetrics.density
        val screenPixels: Float = displayMetrics.widthPixels / density
        val swDp = screenPixels.toInt()
        return if (0 <= swDp && 320 >= swDp) 2
        else if (321 <= swDp && 480 >= swDp) 3
        else if (481 <= swDp && 640 >= swDp) 4
        else if (641 <= swDp && 720 >= swDp) 5
        else 6
    }

    /**
     * Builds the dialog only once per activity instance, since onResume calls this every time the
     * activity comes back.
     */
    private fun initInternetDialog() {
        if (noInternetDialog == null) {
            noInternetDialog = NoInternetDialog.j(this).apply {
                a(false)
                d(Color.parseColor("#303030"))
                a(Color.parseColor("#202020"))
                b(Color.parseColor("#151515"))
            }.a()

            if (noInternetDialog != null) {
                noInternetDialog!!.setOnDismissListener {
                    // When the dialog is dismissed and nothing has loaded yet, the fetch is
                    // retried for the current mode, checking category, then list title, then
                    // query, in that order.
                    if (mMovieList?.size == 0 || totalPages == 0) {
                        if (movieCategory != null) fetchMovies(null, null, movieCategory?.id, mPageNo)
                        else if (getMovies != null) fetchMovies(getMovies, null, 0, mPageNo)
                        else if (queryMovie != null) fetchMovies(null, queryMovie, 0, mPageNo)
                    }
                }
            }
        }
    }

    /**
     * Binds views, reads the mode extras, loads a banner, sets up the grid and paging, and starts
     * the first fetch in genre or list mode; search mode waits for a query instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_search)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        recyclerView = findViewById(R.id.moviesList)
        progressBar = findViewById(R.id.progressBar)
        noMoreRecord = findViewById(R.id.noMoreRecord)
        progressBarMovie = findViewById(R.id.progressBarMovie)
        searchLayout = findViewById(R.id.searchLayout)
        noDataFound = findViewById(R.id.noDataFound)
        adContainer = findViewById(R.id.adContainer)

        isAlreadyFetchingList = false
        isLastItem = false
        recyclerView?.visibility = View.GONE
        // The full-screen loader shows until the first page arrives; search mode hides it again
        // below, since nothing is fetched yet.
        progressBarMovie?.visibility = View.VISIBLE

        getMovies = intent.getStringExtra("GET_MOVIES")
        movieCategory = intent.getParcelableExtra("MOVIE_CATEGORY")
        movieSearch = intent.getBooleanExtra("SEARCH_MOVIE", false)
        adsManager = AdsManager(this)

        val sharedPrefs = SharedPrefs(this)
        // The display_ads preference, compared without regard to case, picks which ad network's
        // banner goes into adContainer; any other value loads no banner.
        if (sharedPrefs.getString("display_ads").equals("ADMOB", ignoreCase = true)) adsManager?.loadGoogleBannerAd(adContainer!!, sharedPrefs.getString("admob_banner_id"))
        else if (sharedPrefs.getString("display_ads").equals("FACEBOOK", ignoreCase = true)) adsManager?.loadFacebookBannerAd(adContainer!!, sharedPrefs.getString("fb_banner_id"))
        else if (sharedPrefs.getString("display_ads").equals("ADCOLONY", ignoreCase = true)) adsManager?.loadAdColonyBannerAd(adContainer!!, sharedPrefs.getString("adcolony_banner_id"))
        else if (sharedPrefs.getString("display_ads").equals("IRONSRC", ignoreCase = true)) adsManager?.loadIronSrcBannerAd(adContainer!!)

        if (movieSearch) {
            searchLayout?.visibility = View.VISIBLE
            progressBarMovie?.visibility = View.GONE
        }

        // The title is the fixed search label, else the genre name followed by Movies, else the
        // list title from the intent.
        supportActionBar!!.title = if (movieSearch) { "Search Movie" }
        else { if (movieCategory != null) "${movieCategory?.name} Movies" else getMovies }

        // Paging starts at page 1 with a page count of 0, meaning not yet known.
        mPageNo = 1
        totalPages = 0
        mMovieList = ArrayList()

        val spanCount = calculateSpanCount()
        val layoutManager = GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false)
        adapter = MovieAdapter(this, mMovieList!!)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        // Loads the next page once the last item comes into view
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // True when the adapter's last item is visible; for example, with 20 items, a last
                // visible position of 19 gives 20 == 20.
                isLastItem = layoutManager.findLastVisibleItemPosition() + 1 == adapter?.itemCount

                if (!isAlreadyFetchingList && isLastItem) {
                    // A page equal to the server's total means everything is loaded, so the end
                    // label shows instead of a request being made.
                    if (mPageNo != totalPages) {
                        progressBar?.visibility = View.VISIBLE
                        if (isLastItem && !isAlreadyFetchingList) {
                            mPageNo += 1
                            // Set here rather than left to fetchMovies, so scroll events during
                            // the one-second delay do not queue more pages.
                            isAlreadyFetchingList = true
                            Handler().postDelayed({
                                // The branch is chosen from the mode fields as they stand when the
                                // delay ends: a search first, then a genre when neither a list nor
                                // a query is set, then a list title.
                                when {
                                    getMovies == null && movieSearch -> fetchMovies(null, queryMovie, 0, mPageNo)
                                    getMovies == null && queryMovie == null -> fetchMovies(null, null, movieCategory?.id, mPageNo)
                                    getMovies != null -> fetchMovies(getMovies, null, 0, mPageNo)
                                }
                            }, 1000)
                        }
                        isLastItem = false
                    } else {
                        progressBar?.visibility = View.GONE
                        noMoreRecord?.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Only genre and list modes fetch at start; a search is fetched from onQueryTextSubmit.
        if (movieCategory != null) fetchMovies(null, null, movieCategory?.id, mPageNo)
        else if (getMovies != null) fetchMovies(getMovies, null, 0, mPageNo)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchMenuItem = menu.findItem(R.id.action_search)
        val searchView = searchMenuItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Typing alone does nothing; a fetch starts only on submit.
            override fun onQueryTextChange(newText: String?): Boolean { return false }
            // Switches the activity into search mode and drops genre and list mode, so later
            // scroll and retry paths take the search branch. It then resets paging and clears any
            // results on screen before asking for page one.
            override fun onQueryTextSubmit(query: String?): Boolean {
                queryMovie = query

                movieSearch = true
                if (getMovies != null) getMovies = null
                if (movieCategory != null) movieCategory = null
                if (supportActionBar != null) supportActionBar!!.title = "Search Movie"

                noDataFound?.visibility = View.GONE
                searchLayout?.visibility = View.GONE
                progressBarMovie?.visibility = View.VISIBLE

                mPageNo = 1
                totalPages = 0
                if (mMovieList?.size != 0) {
                    mMovieList?.clear()
                    adapter?.notifyDataSetChanged()
                    recyclerView?.scrollToPosition(0)
                    recyclerView?.visibility = View.GONE
                    progressBarMovie?.visibility = View.VISIBLE
                }

                fetchMovies(null, queryMovie, 0, mPageNo)
                // Returning false lets the SearchView run its default submit handling as well.
                return false
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Releases the ads and the dialog and removes the three mode extras from the intent before the
     * activity goes.
     */
    override fun onDestroy() {
        if (adsManager != null) adsManager!!.destroyAds()
        if (noInternetDialog != null) noInternetDialog!!.c()
        intent.removeExtra("MOVIE_CATEGORY")
        intent.removeExtra("SEARCH_MOVIE")
        intent.removeExtra("GET_MOVIES")
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes this screen.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Below Android N, ads are paused here as well as in onStop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) if (adsManager != null) adsManager!!.pauseAds()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Sets up the connection dialog on the first resume; later resumes reuse it.
        initInternetDialog()
        if (adsManager != null) adsManager!!.resumeAds()
    }

    override fun onStop() {
        if (adsManager != null) adsManager!!.pauseAds()
        super.onStop()
    }
}
