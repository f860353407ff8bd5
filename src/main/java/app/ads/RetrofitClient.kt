package app.ads

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Answers Retrofit's callbacks on the main thread wherever Retrofit doesn't find Android's runtime
 * itself (as under Robolectric).
 */
val mainThread = java.util.concurrent.Executor { Handler(Looper.getMainLooper()).post(it) }

/**
 * Retrofit for the movie API. Its address is the system property "movie.api.url" (TMDB's v3
 * address when unset); "movie.api.key", when set, is sent as the api_key query parameter.
 */
object RetrofitClient {
    private const val TMDB_URL = "https://api.themoviedb.org/3/"

    fun getTmdbRetrofit(): Retrofit? = createFirebaseRetrofit()

    fun createFirebaseRetrofit(): Retrofit? {
        val apiKey = System.getProperty("movie.api.key")
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            if (apiKey == null) chain.proceed(request)
            else chain.proceed(request.newBuilder().url(request.url().newBuilder().addQueryParameter("api_key", apiKey).build()).build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("movie.api.url", TMDB_URL))
            .client(client)
            .callbackExecutor(mainThread)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
