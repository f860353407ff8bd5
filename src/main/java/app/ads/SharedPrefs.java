/*
 * Wraps one private SharedPreferences file that every instance opens by the same name, so separate
 * instances, such as the one the tests create on each call, see the same values. Every write uses
 * apply, which updates memory at once and saves to disk in the background.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The app's one preferences file: ad ids, the stored update record and the first-run flag. */
public class SharedPrefs {
    private static final String PREFS_NAME = "app_prefs";
    private static final String FIRST_TIME = "first_time";
    private final SharedPreferences prefs;

    public SharedPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A key that was never written reads as null.
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * All entries go through one editor, so they land together in a single apply.
     */
    public void putStrings(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean isFirstTime() {
        // Reads true until setFirstTime(false) has stored the flag.
        return prefs.getBoolean(FIRST_TIME, true);
    }

    public void setFirstTime(boolean firstTime) {
        prefs.edit().putBoolean(FIRST_TIME, firstTime).apply();
    }
}
