/*
 * Initializes at most one ad network's SDK, chosen by the "display_ads" preference read in init,
 * and then loads banners, interstitials or a native banner on request. Banners go into a
 * LinearLayout the caller supplies, either at once or from a loaded callback. They are kept in
 * fields so that pauseAds, resumeAds and destroyAds can reach them later. Google and Facebook
 * interstitials are shown by their listeners as soon as they load. The AdColony and IRONSRC paths,
 * pauseAds and resumeAds cast the context to Activity.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.velnobex.mobitv.livestream.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import f.a.b.o
import f.g.c.a0
import f.g.c.t
import f.g.c.z

class AdsManager(context: Context) {

    private val mContext: Context = context
    private val prefsManager: SharedPrefs = SharedPrefs(context)
    /**
     * Each load call replaces the stored reference, so only the latest banner of each network is
     * paused, resumed or destroyed later.
     */
    private var mGoogleAdView: AdView? = null
    private var mFacebookAdView: com.facebook.ads.AdView? = null
    private var mAdColonyAdView: f.a.b.d_2? = null
    private var mIronSourceBanner: a0? = null

    /**
     * Matching ignores case, so "admob" also picks the first branch, and a value that matches none
     * of the four labels initializes no SDK.
     */
    init {
        // Initialize the SDK of the configured ad network
        if (prefsManager.getString("display_ads").equals("ADMOB", true)) {
            MobileAds.initialize(context, prefsManager.getString("admob_app_id"))
        } else if (prefsManager.getString("display_ads").equals("FACEBOOK", true)) {
            AudienceNetworkAds.initialize(context)
        } else if (prefsManager.getString("display_ads").equals("ADCOLONY", true)) {
            // Needs an Activity context, because the cast throws ClassCastException otherwise; a
            // missing app id falls back to an empty string.
            f.a.b.a.a(mContext as Activity,
                    prefsManager.getString("adcolony_app_id") ?: "",
                    prefsManager.getString("adcolony_banner_id"),
                    prefsManager.getString("adcolony_interstitial_id"))
        } else if (prefsManager.getString("display_ads").equals("IRONSRC", true)) {
            z.a(mContext as Activity,
                    prefsManager.getString("ironsrc_app_id") ?: "",
                    z.a.BANNER,
                    z.a.INTERSTITIAL)
        }
    }

    fun loadGoogleBannerAd(adContainer: LinearLayout, bannerId: String?) {
        mGoogleAdView = AdView(mContext)
        mGoogleAdView!!.setAdUnitId(bannerId)
        // The view is added to the container right away, not on load success, and the Facebook
        // banner below does the same.
        mGoogleAdView!!.adSize = com.google.android.gms.ads.AdSize.FULL_BANNER
        val adRequestGoogle = AdRequest.Builder().build() // declare the ad request for google
        mGoogleAdView!!.loadAd(adRequestGoogle)
        adContainer.addView(mGoogleAdView)
    }

    fun loadFacebookBannerAd(adContainer: LinearLayout, bannerId: String?) {
        // Instantiate an AdView objects
        mFacebookAdView = com.facebook.ads.AdView(mContext, bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50)
        mFacebookAdView!!.loadAd()
        adContainer.addView(mFacebookAdView)
    }

    fun loadAdColonyBannerAd(adContainer: LinearLayout, bannerId: String?) {
        val adListener = object : f.a.b.e_2() {
            override
            fun e(adView: f.a.b.d_2?) {
                // The container gets a view only from this callback, and the failure callback
                // below does nothing, so a failed load leaves the container unchanged.
                mAdColonyAdView = adView
                adContainer.addView(adView)
            }

            override
            fun a(error: o?) {}
        }
        // bannerId!! throws NullPointerException for a null id before any request is made.
        f.a.b.a.a(bannerId!!, adListener, f.a.b.c_2.d)
    }

    fun loadGoogleInterstitialAd(interstitialId: String?): com.google.android.gms.ads.InterstitialAd {
        // Interstitial
        val googleAd = com.google.android.gms.ads.InterstitialAd(mContext)
        googleAd.adUnitId = interstitialId
        // declare the ad request for google
        val adRequestGoogle = AdRequest.Builder().build()
        googleAd.loadAd(adRequestGoogle)
        // GoogleInterstitialListener shows the ad once it reports loaded, and the returned object
        // lets the caller keep a reference.
        googleAd.adListener = GoogleInterstitialListener(googleAd)
        return googleAd
    }

    fun loadFacebookInterstitialAd(interstitialId: String?) {
        // Interstitial
        val facebookAD = InterstitialAd(mContext, interstitialId)
        facebookAD.loadAd()
        // Not returned: FacebookInterstitialListener owns the ad from here, showing it on load and
        // destroying it on dismissal.
        facebookAD.setAdListener(FacebookInterstitialListener(facebookAD))
    }

    fun loadAdColonyInterstitialAd(interstitialId: String?) {
        val adOptions = f.a.b.f_2()
        adOptions.d("0")
        adOptions.a(true)
        adOptions.b(true)
        f.a.b.a.a(adOptions)
        val mInterstitial = AdColonyInterstitialListener(interstitialId)
        // interstitialId!! throws for a null id; the listener keeps the same id and passes it to
        // f.a.b.a.a again from its e callback.
        f.a.b.a.a(interstitialId!!, mInterstitial)
    }

    fun loadFacebookNativeAd(nativeAdLayout: NativeAdLayout, nativeAdId: String?) {
        val nativeAdFB = NativeBannerAd(mContext, nativeAdId)
        nativeAdFB.setAdListener(object : NativeAdListener {
            override fun onAdLoaded(ad: Ad) {
                if (nativeAdFB != ad) {
                    return
                }

                // Callbacks for any other ad object are ignored, and rendering is skipped while
                // the ad is not loaded or has been invalidated. onError is empty, so
                // nativeAdLayout then stays as it was.
                if (!nativeAdFB.isAdLoaded || nativeAdFB.isAdInvalidated) return

                inflateAd(nativeAdFB, nativeAdLayout)
            }

            override fun onAdClicked(ad: Ad) {}

            override fun onLoggingImpression(ad: Ad) {}

            override fun onError(ad: Ad, adError: AdError) {}

            override fun onMediaDownloaded(ad: Ad) {}
        })
        nativeAdFB.loadAd()
    }
    /* Inflate Ad */

    private fun inflateAd(nativeBannerAd: NativeBannerAd, nativeAdLayout: NativeAdLayout) {
        nativeBannerAd.unregisterView()
        val adView = LayoutInflater.from(mContext).inflate(R.layout.native_ad_layout,
                nativeAdLayout,
                false) as LinearLayout
        nativeAdLayout.addView(adView)
        // Add the AdOptionsView
        val adChoicesContainer = adView.findViewById(R.id.ad_choices_container) as RelativeLayout
        val adOptionsView = AdOptionsView(mContext, nativeBannerAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val adTitle = adView.findViewById(R.id.native_ad_title) as TextView
        val adSocialContext = adView.findViewById(R.id.native_ad_social_context) as TextView
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val adIconView = adView.findViewById(R.id.native_icon_view) as AdIconView
        val nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action) as Button

        // Setting the Text.
        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.visibility = if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        adTitle.text = nativeBannerAd.advertiserName
        adSocialContext.text = nativeBannerAd.adSocialContext
        sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

        // Only the title and the call-to-action button react to clicks; the icon view is passed to
        // registerViewForInteraction separately.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(adTitle)
        clickableViews.add(nativeAdCallToAction)
        nativeBannerAd.registerViewForInteraction(adView, adIconView, clickableViews)
    }

    fun loadIronSrcInterstitialAd() {
        // MediationListener is registered first, so it is set before z.f() runs.
        z.a(MediationListener())
        z.f()
    }

    fun loadIronSrcBannerAd(adContainer: LinearLayout) {
        f.g.c.u0.a.b(mContext as Activity?)
        mIronSourceBanner = z.a(mContext as Activity?, t.d)
        // When z.a returns null, no listener is attached, but z.b below still receives the null
        // reference.
        if (mIronSourceBanner != null) {
            mIronSourceBanner!!.setBannerListener(object : f.g.c.y0.b {
                override fun a() {}
                override fun a(error: f.g.c.v0.b?) {}
                override fun b() {}
                override fun c() {}
                override fun d() {}
                // The banner joins the container only from this callback, and every other banner
                // callback is empty.
                override fun e() {
                    // add Banner to view
                    adContainer.addView(mIronSourceBanner)
                }
            })
        }
        // then load Banner
        z.b(mIronSourceBanner)
    }

    /**
     * Casts the context as init does, so a non-Activity context throws here; resumeAds mirrors
     * this, and of the banners only the Google view is paused.
     */
    fun pauseAds() {
        z.a(mContext as Activity?)
        if (mGoogleAdView != null) {
            mGoogleAdView!!.pause()
        }
    }

    fun resumeAds() {
        z.b(mContext as Activity?)
        if (mGoogleAdView != null) {
            mGoogleAdView!!.resume()
        }
    }

    /**
     * Releases whichever banners were created, without setting the fields back to null;
     * interstitials are not tracked here.
     */
    fun  destroyAds() {
        if (mGoogleAdView != null) {
            mGoogleAdView!!.destroy()
        }
        if (mFacebookAdView != null) {
            mFacebookAdView!!.destroy()
        }
        if (mAdColonyAdView != null){
            mAdColonyAdView!!.e()
        }
        if (mIronSourceBanner != null) {
            z.a(mIronSourceBanner)
        }
    }
}
