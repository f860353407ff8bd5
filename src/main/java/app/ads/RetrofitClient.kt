package app.ads

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executor

/**
 * Retrofit for the movie API. Its address is the system property "movie.api.url" (TMDB's v3
 * address when unset).
 */
object RetrofitClient {
    private const val TMDB_URL = "https://api.themoviedb.org/3/"

    /** One HTTP client for every call, so they share its connections and threads. */
    private val httpClient = OkHttpClient()

    /**
     * Answers Retrofit's callbacks on the main thread wherever Retrofit doesn't find Android's
     * runtime itself (as under Robolectric).
     */
    private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

    fun getTmdbRetrofit(): Retrofit? = build(System.getProperty("movie.api.url", TMDB_URL))

    /** A Gson Retrofit for baseUrl, also used for the config service (utils.ApiClient). */
    fun build(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .callbackExecutor(mainThread)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
