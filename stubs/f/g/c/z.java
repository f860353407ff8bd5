// Stand-in for the IronSource SDK's entry class (minified name as AdsManager and MediationListener
// call it; the SDK is not rebuilt, no network): a banner or interstitial load answers later on the
// main looper with the listener's ready callback; show, pause, resume and destroy only record.
package f.g.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import f.g.c.y0.o;

public class z {
    public enum a { BANNER, INTERSTITIAL }

    public static String appKey;
    public static o interstitialListener;
    public static boolean paused, interstitialShown;

    /** init(activity, appKey, adUnits...) */
    public static void a(Activity activity, String appKey, a... adUnits) {
        z.appKey = appKey;
    }

    /** createBanner */
    public static a0 a(Activity activity, t size) {
        return new a0(activity, size);
    }

    /** loadBanner */
    public static void b(final a0 banner) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                banner.show();
                if (banner.getBannerListener() != null) banner.getBannerListener().e();
            }
        });
    }

    /** destroyBanner */
    public static void a(a0 banner) {
        banner.destroyed = true;
    }

    /** setInterstitialListener */
    public static void a(o listener) {
        interstitialListener = listener;
    }

    /** loadInterstitial */
    public static void f() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) interstitialListener.a();
            }
        });
    }

    /** showInterstitial */
    public static void j() {
        interstitialShown = true;
    }

    /** onPause */
    public static void a(Activity activity) {
        paused = true;
    }

    /** onResume */
    public static void b(Activity activity) {
        paused = false;
    }
}
