/*
 * Holds the config service's ads.json as Gson reads it: one AdNetwork each under admob, facebook,
 * adcolony and ironsrc, plus display_ads naming the network to show. A key missing from the JSON
 * leaves its field null, and its getter then returns null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/** The config service's ad ids per network and the network to show ("display_ads"). */
public class AdConfig {
    @SerializedName("admob")
    private AdNetwork adMob;
    private AdNetwork facebook;
    @SerializedName("adcolony")
    private AdNetwork adColony;
    @SerializedName("ironsrc")
    private AdNetwork ironSrc;
    /**
     * AdsTest sets this to ADMOB, FACEBOOK, ADCOLONY or IRONSRC and expects the value copied into
     * the preferences under "display_ads".
     */
    @SerializedName("display_ads")
    private String displayAds;

    public AdNetwork getAdMob() { return adMob; }
    public AdNetwork getFacebook() { return facebook; }
    public AdNetwork getAdColony() { return adColony; }
    public AdNetwork getIronSrc() { return ironSrc; }
    public String getDisplayAds() { return displayAds; }

    public static class AdNetwork {
        @SerializedName("app_id")
        private String appId;
        @SerializedName("banner_id")
        private String bannerId;
        @SerializedName("interstitial_id")
        private String interstitialId;
        @SerializedName("native_banner_id")
        private String nativeBannerId;

        public String getAppId() { return appId; }
        public String getBannerId() { return bannerId; }
        public String getInterstitialId() { return interstitialId; }
        public String getNativeBannerId() { return nativeBannerId; }
    }
}
