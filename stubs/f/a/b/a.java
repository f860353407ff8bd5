// Stand-in for the AdColony SDK's entry class (minified name as AdsManager calls it; the SDK is not
// rebuilt, no network): configure keeps the context, a banner or interstitial request answers
// later on the main looper with the listener's success callback; app options are ignored.
package f.a.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a {
    public static Context context;

    /** configure(activity, appId, zoneIds...) */
    public static void a(Activity activity, String appId, String... zoneIds) {
        a.context = activity.getApplicationContext();
    }

    /** setAppOptions */
    public static void a(f_2 options) {
    }

    /** requestAdView(zoneId, listener, size) */
    public static void a(final String zoneId, final e_2 listener, final c_2 size) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.e(new d_2(context, zoneId, size));
            }
        });
    }

    /** requestInterstitial(zoneId, listener) */
    public static void a(String zoneId, final k_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.h(new j_2());
            }
        });
    }
}
