/*
 * Listens to one Facebook interstitial, shows it as soon as it reports loaded and destroys it when
 * it is dismissed. Every other callback, including onError, is empty, so a failed load produces no
 * visible effect.
 */
package app.ads

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

class FacebookInterstitialListener(private val interstitialFacebook: InterstitialAd) : InterstitialAdListener  {
    override
    fun onAdLoaded(ad: Ad?) {
        if (interstitialFacebook.isAdLoaded) {
            // Show the ad
            interstitialFacebook.show()
        }
    }

    override fun onInterstitialDismissed(ad: Ad?) {
        interstitialFacebook.destroy()
    }

    override fun onInterstitialDisplayed(ad: Ad?) {
        // nothing to do
    }

    override fun onLoggingImpression(ad: Ad?) {
        // nothing to do
    }

    override fun onAdClicked(ad: Ad?) {
        // nothing to do
    }

    override fun onError(ad: Ad?, adError: AdError?) {
        // nothing to do
    }
}
