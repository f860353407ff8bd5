/*
 * Holds the SQL names and statements for two tables: genre, keyed by an integer id with a text
 * name, and favorite, with one row per movie across twelve columns. The CREATE statements, the
 * column arrays and the single-column constants all spell the same names, so renaming a column
 * means changing it in each of them. The nested Companion only hands back the two column arrays
 * through the static getters.
 */
package app.database;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class MovieTable {
    @NotNull
    public static final String GENRE_TABLE = "genre";
    @NotNull
    public static final String GENRE_ID = "id";
    @NotNull
    public static final String GENRE_NAME = "name";
    @NotNull
    public static final String FAVORITE_TABLE = "favorite";
    /**
     * The favorite table's integer primary key, spelled the same as GENRE_ID.
     */
    @NotNull
    public static final String ID_COLUMN = "id";
    @NotNull
    public static final String TITLE_COLUMN = "title";
    @NotNull
    public static final String ORIGINAL_TITLE_COLUMN = "original_title";
    @NotNull
    public static final String POSTER_PATH_COLUMN = "poster_path";
    @NotNull
    public static final String BACKDROP_PATH_COLUMN = "backdrop_path";
    @NotNull
    public static final String OVERVIEW_COLUMN = "overview";
    @NotNull
    public static final String RATING_COLUMN = "rating";
    @NotNull
    public static final String VOTE_COUNT_COLUMN = "vote_count";
    @NotNull
    public static final String ORIGINAL_LANGUAGE_COLUMN = "original_language";
    @NotNull
    public static final String GENRE_IDS_COLUMN = "genre_ids";
    @NotNull
    public static final String RELEASE_DATE_COLUMN = "release_date";
    @NotNull
    public static final String VIDEO_COLUMN = "video";
    @NotNull
    public static final String CREATE_GENRE_TABLE = "CREATE TABLE genre ( id INTEGER PRIMARY KEY,name TEXT );";
    /**
     * Columns appear in the same order as FAVORITE_COLUMNS; rating is the only REAL column, id,
     * vote_count and video are INTEGER, and the rest are TEXT.
     */
    @NotNull
    public static final String CREATE_FAVORITE_TABLE = "CREATE TABLE favorite ( id INTEGER PRIMARY KEY,title TEXT,original_title TEXT,poster_path TEXT,backdrop_path TEXT,overview TEXT,rating REAL,vote_count INTEGER,original_language TEXT,genre_ids TEXT,release_date TEXT,video INTEGER );";
    /**
     * Both by-id deletes end with the comparison left open, so the caller appends the id to the
     * string to form a complete statement.
     */
    @NotNull
    public static final String DELETE_GENRE_BY_ID = "DELETE FROM genre WHERE id = ";
    @NotNull
    public static final String DELETE_FAVORITE_BY_ID = "DELETE FROM favorite WHERE id = ";
    /**
     * With no WHERE clause this removes every row but keeps the table itself.
     */
    @NotNull
    public static final String DELETE_ALL_GENRES = "DELETE FROM genre";
    @NotNull
    public static final String DELETE_ALL_FAVORITES = "DELETE FROM favorite";
    public static final app.database.MovieTable.Companion Companion = new app.database.MovieTable.Companion((DefaultConstructorMarker)null);
    @NotNull
    public static final String[] GENRE_COLUMNS = new String[]{"id", "name"};
    /**
     * Matches CREATE_FAVORITE_TABLE entry for entry, so it can serve as a full-row projection of
     * the favorite table.
     */
    @NotNull
    public static final String[] FAVORITE_COLUMNS = new String[]{"id", "title", "original_title", "poster_path", "backdrop_path", "overview", "rating", "vote_count", "original_language", "genre_ids", "release_date", "video"};

    public static final String[] getFavoriteColumns() {
        return FAVORITE_COLUMNS;
    }

    public static final String[] getGenreColumns() {
        return GENRE_COLUMNS;
    }

    /**
     * Each getter returns the array held by the outer class through its static accessor, so
     * callers get the same array object and not a copy.
     */
    public static final class Companion {
        @NotNull
        public final String[] getGENRE_COLUMNS() {
            return MovieTable.getGenreColumns();
        }

        @NotNull
        public final String[] getFAVORITE_COLUMNS() {
            return MovieTable.getFavoriteColumns();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
