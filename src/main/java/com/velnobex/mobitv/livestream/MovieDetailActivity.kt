/*
 * Shows the detail screen for one movie passed in the launching intent under "MOVIE", or closes at
 * once if it is absent. onCreate binds the views, loads ads for the network named in shared
 * preferences, draws the backdrop, poster, text fields and up to two genre chips, then starts four
 * independent TMDB requests. Each request's callback fills its own section and hides its own
 * loader, so sections appear in whatever order responses arrive. The favorite button toggles the
 * movie in the local database and, when the application implements onFavoriteChanged, reports each
 * change to it.
 */
package com.velnobex.mobitv.livestream

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.database.MovieDatabase
import app.model.CastMember
import app.model.Movie
import app.model.PagedResponse
import app.model.VideoInfo
import com.velnobex.mobitv.livestream.slider.CastAdapter
import app.slider.MovieAdapter
import com.velnobex.mobitv.livestream.slider.TrailerAdapter
import app.ads.AdsManager
import app.ads.MovieApi
import app.ads.RetrofitClient
import app.ads.SharedPrefs
import com.agrawalsuneet.dotsloader.loaders.TashieLoader
import com.facebook.ads.NativeAdLayout
import com.google.gson.JsonObject
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DecimalFormat

class MovieDetailActivity : AppCompatActivity() {
    /**
     * Mirrors whether the movie is stored as a favorite; read from the database in onCreate and
     * flipped by every tap on the favorite button.
     */
    private var isFavoriteMovie = false
    /**
     * True only when the application context implements onFavoriteChanged; gates both listener
     * callbacks in the favorite click handler.
     */
    private var isComingFromFavorite = false
    private var favoriteListener: onFavoriteChanged? = null
    /**
     * Filled asynchronously by getExternalMovieIds; stays null until that response arrives, or for
     * good if the field is missing, JSON null, or the call fails.
     */
    private var imdbMovieId: String? = null
    private var adsManager: AdsManager? = null

    /**
     * One shared params object is assigned to every genre chip, so all chips get the same right
     * margin.
     */
    private var layoutParams: LinearLayout.LayoutParams? = null
    private var playMovieBanner: ImageView? = null
    private var moviePoster: ImageView? = null
    private var btnFavorite: ImageView? = null
    private var movieName: TextView? = null
    private var imageLoadError: TextView? = null
    private var movieCategory: TextView? = null
    private var movieCategoryLayout: LinearLayout? = null
    private var movieRating: TextView? = null
    private var movieReleaseDate: TextView? = null
    private var movieLanguage: TextView? = null
    private var movieVoteCount: TextView? = null
    private var movieDescription: TextView? = null
    private var progressBar1: TashieLoader? = null
    private var progressBar2: TashieLoader? = null
    private var progressBar3: TashieLoader? = null
    private var imageProgressBar: ProgressBar? = null
    private var rvMovieTrailers: RecyclerView? = null
    private var rvRelatedMovies: RecyclerView? = null
    private var rvMovieCasts: RecyclerView? = null
    private var errorMessage: TextView? = null
    private var msgNoTrailersFound: TextView? = null
    private var msgNoCastersFound: TextView? = null

    private var adContainer: LinearLayout? = null
    private var nativeAdContainer: LinearLayout? = null
    private var nativeAdLayout: NativeAdLayout? = null

    /**
     * Looks up the external ids for the movie and keeps only the "imdb_id" value. A failed
     * response shows a toast, but a network failure is ignored without any message.
     */
    private fun getExternalMovieIds(movieId: String) {
        val retrofit = RetrofitClient.getTmdbRetrofit()
        val api = retrofit!!.create(MovieApi::class.java)
        val call = api.getMovieExternalIds(movieId)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful && response.body() != null) {
                    // takeUnless keeps a JSON null from reaching asString, so a missing or null id
                    // leaves the field null.
                    imdbMovieId = response.body()!!["imdb_id"]?.takeUnless { it.isJsonNull }?.asString
                } else {
                    Toast.makeText(this@MovieDetailActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {}
        })
    }

    /**
     * Fills the cast row. progressBar1 is hidden on every path: a non-empty cast list shows the
     * list, an empty one shows the no-cast message, and an error response or failure shows a
     * toast.
     */
    private fun getMovieCasts(movieId: String) {
        val retrofit = RetrofitClient.getTmdbRetrofit()
        val api = retrofit!!.create(MovieApi::class.java)
        val call = api.getMovieCredits(movieId)
        call.enqueue(object : Callback<PagedResponse<CastMember>> {
            override fun onResponse(call: Call<PagedResponse<CastMember>>, response: Response<PagedResponse<CastMember>>) {
                if (response.isSuccessful && response.body() != null) {
                    val casterData = response.body()

                    val casterList = casterData!!.cast
                    // An empty cast list takes the message branch instead of installing an adapter
                    // with nothing to show.
                    if (casterList.size != 0) {
                        val castAdapter = CastAdapter(this@MovieDetailActivity, casterList)
                        rvMovieCasts?.adapter = castAdapter
                        progressBar1?.visibility = View.GONE
                        rvMovieCasts?.visibility = View.VISIBLE
                    } else {
                        progressBar1?.visibility = View.GONE
                        msgNoCastersFound?.visibility = View.VISIBLE
                    }
                } else {
                    progressBar1?.visibility = View.GONE
                    Toast.makeText(this@MovieDetailActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<PagedResponse<CastMember>>, t: Throwable) {
                progressBar1?.visibility = View.GONE
                Toast.makeText(this@MovieDetailActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Same pattern as getMovieCasts for the trailer row, using progressBar2 and the no-trailers
     * message.
     */
    private fun getMovieTrailer(movieId: String) {
        val retrofit = RetrofitClient.getTmdbRetrofit()
        val api = retrofit!!.create(MovieApi::class.java)
        val call = api.getMovieVideos(movieId)
        call.enqueue(object : Callback<PagedResponse<VideoInfo>> {
            override fun onResponse(call: Call<PagedResponse<VideoInfo>>, response: Response<PagedResponse<VideoInfo>>) {
                if (response.isSuccessful && response.body() != null) {
                    val trailers = response.body()

                    val trailerList = trailers!!.results
                    if (trailerList.size != 0) {
                        val trailerAdapter = TrailerAdapter(this@MovieDetailActivity, trailerList)
                        rvMovieTrailers?.adapter = trailerAdapter
                        progressBar2?.visibility = View.GONE
                        rvMovieTrailers?.visibility = View.VISIBLE
                    } else {
                        progressBar2?.visibility = View.GONE
                        msgNoTrailersFound?.visibility = View.VISIBLE
                    }
                } else {
                    progressBar2?.visibility = View.GONE
                    Toast.makeText(this@MovieDetailActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<PagedResponse<VideoInfo>>, t: Throwable) {
                progressBar2?.visibility = View.GONE
                Toast.makeText(this@MovieDetailActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Same pattern for the similar-movies row, using progressBar3 and errorMessage when nothing is
     * found.
     */
    private fun getSimilarMovies(movieId: String) {
        val retrofit = RetrofitClient.getTmdbRetrofit()
        val api = retrofit!!.create(MovieApi::class.java)
        val call = api.getSimilarMovies(movieId)
        call.enqueue(object : Callback<PagedResponse<Movie>> {
            override fun onResponse(call: Call<PagedResponse<Movie>>, response: Response<PagedResponse<Movie>>) {
                if (response.isSuccessful && response.body() != null) {
                    val similarMoviesData = response.body()
                    // The empty check uses totalResults reported by the server rather than the
                    // size of the returned list.
                    if (similarMoviesData!!.totalResults != 0) {
                        val similarMoviesList = response.body()!!.results
                        val movieAdapter = MovieAdapter(this@MovieDetailActivity, similarMoviesList)
                        rvRelatedMovies?.adapter = movieAdapter
                        progressBar3?.visibility = View.GONE
                        rvRelatedMovies?.visibility = View.VISIBLE
                    } else {
                        progressBar3?.visibility = View.GONE
                        errorMessage?.visibility = View.VISIBLE
                    }
                } else {
                    progressBar3?.visibility = View.GONE
                    Toast.makeText(this@MovieDetailActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<PagedResponse<Movie>>, t: Throwable) {
                progressBar3?.visibility = View.GONE
                Toast.makeText(this@MovieDetailActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Builds the wrap-content params with a right margin of the _3sdp dimension, converted to
     * whole pixels. It must run before the genre chips are created in onCreate, or they would get
     * null params.
     */
    private fun setLayoutParams() {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        val categoryMarginInDimension = resources.getDimension(R.dimen._3sdp).toInt()
        layoutParams?.setMargins(0, 0, categoryMarginInDimension, 0)
    }

    /**
     * Casting the application context to onFavoriteChanged throws when the application does not
     * implement it; the catch turns that into isComingFromFavorite = false and leaves
     * favoriteListener null.
     */
    private fun setupFavouriteMovieListener() {
        try {
            favoriteListener = (applicationContext as onFavoriteChanged)
            isComingFromFavorite = true
        } catch (e: Exception) {
            isComingFromFavorite = false
        }
    }

    /**
     * Order matters here: views are bound before the intent is read, and the database check runs
     * before the click listener is installed, so the button starts in the right state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_detail)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        playMovieBanner = findViewById(R.id.playMovieBanner)
        btnFavorite = findViewById(R.id.btnFavorite)
        moviePoster = findViewById(R.id.movieImage)
        movieName = findViewById(R.id.movieName)
        imageLoadError = findViewById(R.id.imageLoadError)
        movieCategory = findViewById(R.id.movieCategory)
        movieCategoryLayout = findViewById(R.id.movieCategoryLayout)
        movieRating = findViewById(R.id.movieRating)
        movieReleaseDate = findViewById(R.id.movieReleaseDate)
        movieLanguage = findViewById(R.id.movieLanguage)
        movieVoteCount = findViewById(R.id.movieVoteCount)
        movieDescription = findViewById(R.id.movieDescription)
        progressBar1 = findViewById(R.id.progressBar1)
        progressBar2 = findViewById(R.id.progressBar2)
        progressBar3 = findViewById(R.id.progressBar3)
        imageProgressBar = findViewById(R.id.imageProgressBar)
        rvMovieCasts = findViewById(R.id.rvMovieCasts)
        rvMovieTrailers = findViewById(R.id.rvMovieTrailers)
        rvRelatedMovies = findViewById(R.id.rvRelatedMovies)
        errorMessage = findViewById(R.id.errorMessage)
        msgNoTrailersFound = findViewById(R.id.msgNoTrailersFound)
        msgNoCastersFound = findViewById(R.id.msgNoCastersFound)
        adContainer = findViewById(R.id.adContainer)
        nativeAdContainer = findViewById(R.id.nativeAdContainer)
        nativeAdLayout = findViewById(R.id.nativeBannerAdContainer)

        // A missing extra ends the activity before any ad, image or network work starts.
        val movie = intent.getParcelableExtra<Movie?>("MOVIE")
        if (movie == null) {
            finish()
            return
        }

        // Loading Ads
        adsManager = AdsManager(this)
        val sharedPrefs = SharedPrefs(this)
        // The "display_ads" preference picks exactly one ad network, compared ignoring case. Any
        // other value, or none, loads no ads. Only the FACEBOOK branch also loads the native
        // banner into nativeAdLayout.
        if (sharedPrefs.getString("display_ads").equals("ADMOB", ignoreCase = true)) {
            adsManager?.loadGoogleBannerAd(adContainer!!, sharedPrefs.getString("admob_banner_id"))
            adsManager?.loadGoogleInterstitialAd(sharedPrefs.getString("admob_interstitial_id"))
        } else if (sharedPrefs.getString("display_ads").equals("FACEBOOK", ignoreCase = true)) {
            adsManager?.loadFacebookBannerAd(adContainer!!, sharedPrefs.getString("fb_banner_id"))
            adsManager?.loadFacebookInterstitialAd(sharedPrefs.getString("fb_interstitial_id"))
            adsManager?.loadFacebookNativeAd(nativeAdLayout!!, sharedPrefs.getString("fb_native_banner_id"))
        } else if (sharedPrefs.getString("display_ads").equals("ADCOLONY", ignoreCase = true)) {
            adsManager?.loadAdColonyBannerAd(adContainer!!, sharedPrefs.getString("adcolony_banner_id"))
            adsManager?.loadAdColonyInterstitialAd(sharedPrefs.getString("adcolony_interstitial_id"))
        } else if (sharedPrefs.getString("display_ads").equals("IRONSRC", ignoreCase = true)) {
            // The IRONSRC branch passes no unit ids, unlike the other networks.
            adsManager?.loadIronSrcBannerAd(adContainer!!)
            adsManager?.loadIronSrcInterstitialAd()
        }

        // The backdrop is requested at width 500 and the poster at width 200, both bypassing
        // Picasso's memory cache. The placeholder image also serves as the error image.
        Picasso.get()
            .load("https://image.tmdb.org/t/p/w500" + movie.backdropPath)
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .placeholder(R.drawable.movie_bg)
            .error(R.drawable.movie_bg)
            .into(playMovieBanner)
        val posterRequest = Picasso.get()
            .load("https://image.tmdb.org/t/p/w200" + movie.posterPath)
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .placeholder(R.drawable.movie_bg)
            .error(R.drawable.movie_bg)
        posterRequest.into(moviePoster)
        // The poster's loading state is tracked through a separate fetch of the same request
        posterRequest.fetch(object : com.squareup.picasso.Callback {
            override fun onSuccess() {
                imageProgressBar?.visibility = View.GONE
            }

            override fun onError(e: Exception) {
                imageProgressBar?.visibility = View.GONE
                imageLoadError?.visibility = View.VISIBLE
            }
        })

        setupFavouriteMovieListener()
        setLayoutParams()
        isFavoriteMovie = false

        val decimalFormat = DecimalFormat("#.#")
        // TMDB's vote average is halved for a five-point scale and formatted with at most one
        // decimal; for example 7.0 becomes "3.5" and 8.0 becomes "4", since the # pattern drops a
        // trailing zero.
        val rating = decimalFormat.format(movie.voteAverage / 2)
        movieName?.text = movie.title
        movieRating?.text = rating
        movieDescription?.text = movie.overview
        movieLanguage?.text = movie.originalLanguage
        movieReleaseDate?.text = movie.releaseDate
        movieVoteCount?.text = movie.voteCount.toString() + " votes"

        val movieDatabase = MovieDatabase(this)
        // Caps the chips at the first two genre ids: three genres give two chips, one gives one,
        // and an empty list adds none.
        var maxIndex = movie.genreIds.size
        if (movie.genreIds.size > 2) maxIndex = 2
        for (i in 0 until maxIndex) {
            val categoryId = movie.genreIds[i]
            // Genre names are resolved from the local database by id, so this loop must run before
            // the database is closed.
            val categoryName = movieDatabase.getGenreName(categoryId)
            val txtMovieCategory = TextView(this)
            txtMovieCategory.text = categoryName
            txtMovieCategory.textSize = 12f
            txtMovieCategory.layoutParams = layoutParams
            txtMovieCategory.background = resources.getDrawable(R.drawable.shape_movie_category)
            movieCategoryLayout?.addView(txtMovieCategory)
        }

        val movieId = movie.id
        // The outline icon is left in place when the movie is not a favorite; only a stored
        // favorite switches to the filled icon.
        isFavoriteMovie = movieDatabase.isFavorite(movieId)
        if (isFavoriteMovie) {
            btnFavorite?.setImageResource(R.drawable.ic_favorite)
        }
        // The database is closed right after the startup reads. The click handler reopens and
        // closes the same instance on each tap.
        movieDatabase.closeDatabase()

        // These four calls are enqueued together and do not depend on each other; their callbacks
        // come back on the main thread in no fixed order.
        getMovieCasts(movieId)
        getSimilarMovies(movieId)
        getExternalMovieIds(movieId)
        getMovieTrailer(movieId)

        // Each tap flips isFavoriteMovie, updates the database and icon, and shows a toast. The
        // listener is told about the change only when isComingFromFavorite is set; a removal
        // passes the movie so the listener knows which one.
        btnFavorite?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                movieDatabase.reopenDatabase()
                if (isFavoriteMovie) {
                    isFavoriteMovie = false
                    movieDatabase.deleteFavorite(movieId)
                    btnFavorite?.setImageResource(R.drawable.ic_favorite_border)
                    Toast.makeText(this@MovieDetailActivity, "Removed from favorite", Toast.LENGTH_SHORT).show()
                    if (isComingFromFavorite) {
                        favoriteListener?.onFavoriteRemoved(movie)
                    }
                } else {
                    isFavoriteMovie = true
                    // Adding stores the whole Movie object taken from the intent, not just its id.
                    movieDatabase.insertMovie(movie)
                    btnFavorite?.setImageResource(R.drawable.ic_favorite)
                    Toast.makeText(this@MovieDetailActivity, "Added to favorite", Toast.LENGTH_SHORT).show()
                    if (isComingFromFavorite) {
                        favoriteListener?.onFavoriteAdded()
                    }
                }
                movieDatabase.closeDatabase()
            }
        })
    }

    /**
     * Callbacks the application can implement to follow favorite changes made on this screen;
     * setupFavouriteMovieListener checks for it on the application context.
     */
    interface onFavoriteChanged {
        fun onFavoriteAdded()
        fun onFavoriteRemoved(movie: Movie)
    }

    public override fun onDestroy() {
        // Ads are torn down before the superclass runs, and the movie extra is removed from the
        // intent.
        adsManager?.destroyAds()
        intent.removeExtra("MOVIE")
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The action bar's up arrow closes the screen; the result from super is still returned for
        // every item.
        if (id == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        // Before Android N, ads pause as soon as the activity pauses. From N on, a paused activity
        // can stay visible in multi-window mode, so pausing waits for onStop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            adsManager?.pauseAds()
        }
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        // Resumes ads on every return to the foreground, balancing the pause made in onPause or
        // onStop.
        adsManager?.resumeAds()
    }

    override fun onStop() {
        // Pauses ads on all API levels once the screen is no longer visible.
        adsManager?.pauseAds()
        super.onStop()
    }
}
