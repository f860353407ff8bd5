/*
 * Wraps a local SQLite database with a "favorite" table of saved movies and a "genre" table of
 * id/name pairs, reached through a helper that supplies a writable handle. Inserts flatten a Movie
 * into columns, joining its genre ids into comma-separated text and storing the video flag as 1 or
 * 0; getFavorites reverses both steps when rebuilding Movie objects. Every method shares the one
 * database handle, so after closeDatabase, reopenDatabase must run before any other call.
 */
package app.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.model.Genre
import app.model.Movie

class MovieDatabase(private val context: Context) {

    /**
     * Kept so reopenDatabase can ask it for a fresh handle after closeDatabase.
     */
    private val dbHelper: MovieDbHelper
    /**
     * A var because reopenDatabase replaces it.
     */
    private var database: SQLiteDatabase

    init {
        this.dbHelper = MovieDbHelper(context)
        this.database = dbHelper.writableDatabase
        this.reopenDatabase()
    }

    //add a row to the table for the new movie
    fun insertMovie(movie: Movie): Long {

        // Joins ids with commas and no trailing comma, e.g. [28, 12, 16] becomes "28,12,16", a
        // single id gives "28", and an empty list stores an empty string; a null list throws at
        // the !! below.
        val genreString = StringBuilder()
        val genreIds = movie.getGenreIds()!!
        for (i in genreIds.indices) {
            if (i != genreIds.size - 1) {
                genreString.append(genreIds[i])
                genreString.append(",")
            } else {
                genreString.append(genreIds[i])
            }
        }

        val newMovie = ContentValues()
        newMovie.put("id", movie.getId())
        newMovie.put("title", movie.getTitle())
        newMovie.put("original_title", movie.getOriginalTitle())
        newMovie.put("poster_path", movie.getPosterPath())
        newMovie.put("backdrop_path", movie.getBackdropPath())
        newMovie.put("overview", movie.getOverview())
        newMovie.put("rating", movie.getVoteAverage())
        newMovie.put("vote_count", movie.getVoteCount())
        newMovie.put("original_language", movie.getOriginalLanguage())
        newMovie.put("genre_ids", genreString.toString())
        newMovie.put("release_date", movie.getReleaseDate())
        // Stored as 1 or 0, and getFavorites treats only 1 as true; a null flag throws at the !!.
        newMovie.put("video", if (movie.getVideo()!!) 1 else 0)

        // Returns the new row id, or -1 if the insert fails.
        val row = database.insert("favorite", null, newMovie)

        genreString.delete(0, genreString.length)

        return row
    }

    //add a row to the table for the new genre
    fun insertGenre(movieCategory: Genre): Long {
        val newGenre = ContentValues()
        newGenre.put("id", movieCategory.getId())
        newGenre.put("name", movieCategory.getName())

        // Returns the new row id, or -1 if the insert fails.
        return database.insert("genre", null, newGenre)
    }

    fun getGenreName(movieId: String): String {

        val cursor = database.query(
            "genre",
            arrayOf("name"),
            "id=?",
            arrayOf(movieId),
            null,
            null,
            null
        )

        // If several rows share the id, the last one is read. With no matching row, getString
        // throws, and the cursor is still closed.
        cursor.moveToLast()

        try {
            return cursor.getString(cursor.getColumnIndex("name"))
        } finally {
            cursor.close()
        }
    }

    fun closeDatabase() {
        this.database.close()
    }

    fun deleteAllFavorites() {
        // Empties the table but keeps it, so later inserts still work.
        database.execSQL("DELETE FROM favorite")
    }

    fun isFavorite(movieId: String): Boolean {
        val cursor = database.query(
            "favorite",
            arrayOf("title"),
            "id=?",
            arrayOf(movieId),
            null,
            null,
            null
        )

        // Any matching row counts, so duplicate rows for one id still give true.
        val isFavorite = cursor.count > 0

        cursor.close()

        return isFavorite
    }

    fun deleteAllGenres() {
        // Empties the table but keeps it, so later inserts still work.
        database.execSQL("DELETE FROM genre")
    }

    //delete specific favorite
    fun deleteFavorite(movieId: String) {
        // Removes every row with this id, not just one.
        database.delete(
            "favorite",
            "id = ?",
            arrayOf(movieId)
        )
    }

    //get all rows in the favorite table
    //return all of the information in the correct type of structure
    fun getFavorites(): ArrayList<Movie>? {


        // Declared outside the try so the catch block can close it.
        var moviesCursor: Cursor? = null

        try {

            moviesCursor = database.query(
                "favorite",
                MovieTable.getFavoriteColumns(),
                null,
                null,
                null,
                null,
                null
            )

            val movieList = ArrayList<Movie>()

            while (moviesCursor!!.moveToNext()) {
                // Reverses the join in insertMovie: "28,12" becomes ["28", "12"], and an empty
                // stored string gives an empty array because the lone empty piece is dropped.
                val genres = moviesCursor.getString(moviesCursor.getColumnIndex("genre_ids")).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val m = Movie()
                // Read as an int and turned back into text, so a stored id of 550 comes back as
                // "550".
                m.setId(moviesCursor.getInt(moviesCursor.getColumnIndex("id")).toString())
                m.setTitle(moviesCursor.getString(moviesCursor.getColumnIndex("title")))
                m.setOriginalTitle(moviesCursor.getString(moviesCursor.getColumnIndex("original_title")))
                m.setPosterPath(moviesCursor.getString(moviesCursor.getColumnIndex("poster_path")))
                m.setBackdropPath(moviesCursor.getString(moviesCursor.getColumnIndex("backdrop_path")))
                m.setOverview(moviesCursor.getString(moviesCursor.getColumnIndex("overview")))
                m.setVoteAverage(moviesCursor.getFloat(moviesCursor.getColumnIndex("rating")))
                m.setVoteCount(moviesCursor.getInt(moviesCursor.getColumnIndex("vote_count")))
                m.setOriginalLanguage(moviesCursor.getString(moviesCursor.getColumnIndex("original_language")))
                m.setGenreIds(genres)
                m.setReleaseDate(moviesCursor.getString(moviesCursor.getColumnIndex("release_date")))
                val isVideo = moviesCursor.getInt(moviesCursor.getColumnIndex("video")) == 1
                m.setVideo(isVideo)

                movieList.add(m)
            }

            moviesCursor.close()

            return movieList

        } catch (e: Exception) {
            if (moviesCursor != null)
                moviesCursor.close()

            return null
        }

    }

    fun getGenreCount(): Int {
        // Counts rows without loading them; the Long result is narrowed to Int.
        return DatabaseUtils.queryNumEntries(database, "genre").toInt()
    }

    fun getGenres(): List<Genre>? {

        var genresCursor: Cursor? = null

        try {

            genresCursor = database.query(
                "genre",
                MovieTable.getGenreColumns(),
                null,
                null,
                null,
                null,
                null
            )

            val genreList = ArrayList<Genre>()

            while (genresCursor!!.moveToNext()) {

                val g = Genre()
                g.setId(genresCursor.getInt(genresCursor.getColumnIndex("id")))
                g.setName(genresCursor.getString(genresCursor.getColumnIndex("name")))

                genreList.add(g)
            }

            genresCursor.close()

            return genreList

        } catch (e: Exception) {
            if (genresCursor != null)
                genresCursor.close()

            // As with getFavorites, a failure yields null instead of a partial list.
            return null
        }

    }

    //open the database
    fun reopenDatabase() {
        // Called from init and after closeDatabase, so the shared handle is usable again.
        this.database = dbHelper.writableDatabase
    }


}
