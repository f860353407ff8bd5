/*
 * Opens movies.db at version 1 through SQLiteOpenHelper, which calls onCreate once, only when the
 * file does not exist yet, to run MovieTable's two create statements.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the app's database and creates MovieTable's genre and favorite tables. */
public class MovieDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "movies.db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the file, and only a higher
     * value triggers onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    public MovieDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MovieTable.CREATE_GENRE_TABLE);
        db.execSQL(MovieTable.CREATE_FAVORITE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
