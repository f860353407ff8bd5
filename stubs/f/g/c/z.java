// Stand-in for the IronSource SDK's entry class (minified name as AdsManager and MediationListener
// call it; the SDK is not rebuilt, no network): a banner or interstitial load answers later on the
// main looper with the listener's ready callback; init, show, pause, resume and destroy do nothing.
package f.g.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import f.g.c.y0.o;

public class z {
    public enum a { BANNER, INTERSTITIAL }

    public static o interstitialListener;

    /** init(activity, appKey, adUnits...) */
    public static void a(Activity activity, String appKey, a... adUnits) {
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
    }

    /** onPause */
    public static void a(Activity activity) {
    }

    /** onResume */
    public static void b(Activity activity) {
    }
}
