/*
 * Declares the movie API's GET endpoints as Retrofit calls, each returning an unstarted Call that
 * the caller runs with enqueue or execute. Retrofit puts the path id or the query values into the
 * relative path. The list endpoints share PagedResponse, so lists read results while credits read
 * cast. The two JsonObject endpoints leave parsing to the caller.
 */
package app.ads

import app.model.CastMember
import app.model.Movie
import app.model.PagedResponse
import app.model.VideoInfo
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The movie API (TMDB's v3 paths), relative to RetrofitClient's base address. */
interface MovieApi {
    @GET("movie/{id}/external_ids")
    fun getMovieExternalIds(@Path("id") movieId: String): Call<JsonObject>

    /**
     * Credits arrive in PagedResponse's cast list, not in results, so callers of this endpoint
     * read getCast.
     */
    @GET("movie/{id}/credits")
    fun getMovieCredits(@Path("id") movieId: String): Call<PagedResponse<CastMember>>

    @GET("movie/{id}/videos")
    fun getMovieVideos(@Path("id") movieId: String): Call<PagedResponse<VideoInfo>>

    @GET("movie/{id}/similar")
    fun getSimilarMovies(@Path("id") movieId: String): Call<PagedResponse<Movie>>

    @GET("discover/movie")
    fun discoverMoviesByGenre(@Query("with_genres") genreId: Int, @Query("page") page: Int): Call<PagedResponse<Movie>>

    /**
     * Retrofit URL-encodes query values, so the search text can hold spaces or symbols as typed.
     */
    @GET("search/movie")
    fun searchMovies(@Query("query") query: String, @Query("page") page: Int): Call<PagedResponse<Movie>>

    @GET("movie/popular")
    fun getPopularMovies(@Query("page") page: Int): Call<PagedResponse<Movie>>

    @GET("movie/top_rated")
    fun getTopRatedMovies(@Query("page") page: Int): Call<PagedResponse<Movie>>

    @GET("movie/upcoming")
    fun getUpcomingMovies(@Query("page") page: Int): Call<PagedResponse<Movie>>

    /** {"genres": [{"id": .., "name": ..}, ..]} */
    @GET("genre/movie/list")
    fun getGenres(): Call<JsonObject>
}
