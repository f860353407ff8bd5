// Stand-in for IronSource's integration helper (minified name): b(activity) (validate the
// integration) does nothing here.
package f.g.c.u0;

import android.app.Activity;

public class a {
    public static void b(Activity activity) {
    }
}
