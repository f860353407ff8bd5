package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

/**
 * Shows the ad on load, but only if it is still loaded.
 */
class GoogleInterstitialListener(private val googleAd: InterstitialAd) : AdListener() {
    override fun onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        if (googleAd.isLoaded) {
            googleAd.show()
        }
    }
}
