// Stand-in for IronSource's integration helper (minified name): b(activity) validates the
// integration, which here only records that it ran.
package f.g.c.u0;

import android.app.Activity;

public class a {
    public static boolean validated;

    public static void b(Activity activity) {
        validated = true;
    }
}
