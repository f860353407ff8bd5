package com.velnobex.mobitv.livestream;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.fragment.AboutFragment;
import app.fragment.FavoriteMoviesFragment;
import com.velnobex.mobitv.livestream.fragments.HomeFragment;
import app.model.AdConfig;
import app.model.AppInfo;
import app.ads.AdsManager;
import com.velnobex.mobitv.livestream.utils.ApiClient;
import com.velnobex.mobitv.livestream.utils.ApiInterface;
import app.ads.SharedPrefs;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class MainActivity extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle toggle;
    public LinearLayout adContainer;
    public AdsManager adsManager;
    public HashMap _$_findViewCache;


    public View _$_findCachedViewById(int id) {
        if(_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View)_$_findViewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            _$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public static final LinearLayout getAdContainer(MainActivity activity) {
        return activity.adContainer;
    }

    public static final void setAdContainer(MainActivity activity, LinearLayout adContainer) {
        activity.adContainer = adContainer;
    }

    public static final DrawerLayout getDrawerLayout(MainActivity activity) {
        return activity.drawerLayout;
    }

    public static final void setDrawerLayout(MainActivity activity, DrawerLayout drawerLayout) {
        activity.drawerLayout = drawerLayout;
    }

    public static final AdsManager getAdsManager(MainActivity activity) {
        return activity.adsManager;
    }

    public static final void setAdsManager(MainActivity activity, AdsManager adsManager) {
        activity.adsManager = adsManager;
    }

    private final void getAdIds() {
        Retrofit retrofit = (new ApiClient()).createFirebaseRetrofit();
        if(retrofit == null) {
            Intrinsics.throwNpe();
        }

        ApiInterface api = retrofit.create(ApiInterface.class);
        api.getAds().enqueue(new Callback<AdConfig>() {
            @Override
            public void onResponse(Call<AdConfig> call, Response<AdConfig> response) {
                if(response.isSuccessful()) {
                    AdConfig ads = response.body();
                    if(ads != null) {
                        SharedPrefs prefs = new SharedPrefs(MainActivity.this);
                        Map<String, String> changedIds = new LinkedHashMap<>();

                        // Only ids that differ from the stored ones are written back
                        String admobAppIdValue = prefs.getString("admob_app_id");
                        AdConfig.AdNetwork admobAppIdNetwork = ads.getAdMob();
                        if(!StringsKt.equals(admobAppIdValue, admobAppIdNetwork.getAppId(), false)) {
                            AdConfig.AdNetwork network = ads.getAdMob();
                            String newValue = network.getAppId();
                            changedIds.put("admob_app_id", newValue);
                        }

                        String admobBannerIdValue = prefs.getString("admob_banner_id");
                        AdConfig.AdNetwork admobBannerIdNetwork = ads.getAdMob();
                        if(!StringsKt.equals(admobBannerIdValue, admobBannerIdNetwork.getBannerId(), false)) {
                            AdConfig.AdNetwork network = ads.getAdMob();
                            String newValue = network.getBannerId();
                            changedIds.put("admob_banner_id", newValue);
                        }

                        String admobInterstitialIdValue = prefs.getString("admob_interstitial_id");
                        AdConfig.AdNetwork admobInterstitialIdNetwork = ads.getAdMob();
                        if(!StringsKt.equals(admobInterstitialIdValue, admobInterstitialIdNetwork.getInterstitialId(), false)) {
                            AdConfig.AdNetwork network = ads.getAdMob();
                            String newValue = network.getInterstitialId();
                            changedIds.put("admob_interstitial_id", newValue);
                        }

                        String fbBannerIdValue = prefs.getString("fb_banner_id");
                        AdConfig.AdNetwork fbBannerIdNetwork = ads.getFacebook();
                        if(!StringsKt.equals(fbBannerIdValue, fbBannerIdNetwork.getBannerId(), false)) {
                            AdConfig.AdNetwork network = ads.getFacebook();
                            String newValue = network.getBannerId();
                            changedIds.put("fb_banner_id", newValue);
                        }

                        String fbInterstitialIdValue = prefs.getString("fb_interstitial_id");
                        AdConfig.AdNetwork fbInterstitialIdNetwork = ads.getFacebook();
                        if(!StringsKt.equals(fbInterstitialIdValue, fbInterstitialIdNetwork.getInterstitialId(), false)) {
                            AdConfig.AdNetwork network = ads.getFacebook();
                            String newValue = network.getInterstitialId();
                            changedIds.put("fb_interstitial_id", newValue);
                        }

                        String fbNativeBannerIdValue = prefs.getString("fb_native_banner_id");
                        AdConfig.AdNetwork fbNativeBannerIdNetwork = ads.getFacebook();
                        if(!StringsKt.equals(fbNativeBannerIdValue, fbNativeBannerIdNetwork.getNativeBannerId(), false)) {
                            AdConfig.AdNetwork network = ads.getFacebook();
                            String newValue = network.getNativeBannerId();
                            changedIds.put("fb_native_banner_id", newValue);
                        }

                        String adcolonyAppIdValue = prefs.getString("adcolony_app_id");
                        AdConfig.AdNetwork adcolonyAppIdNetwork = ads.getAdColony();
                        if(!StringsKt.equals(adcolonyAppIdValue, adcolonyAppIdNetwork.getAppId(), false)) {
                            AdConfig.AdNetwork network = ads.getAdColony();
                            String newValue = network.getAppId();
                            changedIds.put("adcolony_app_id", newValue);
                        }

                        String adcolonyBannerIdValue = prefs.getString("adcolony_banner_id");
                        AdConfig.AdNetwork adcolonyBannerIdNetwork = ads.getAdColony();
                        if(!StringsKt.equals(adcolonyBannerIdValue, adcolonyBannerIdNetwork.getBannerId(), false)) {
                            AdConfig.AdNetwork network = ads.getAdColony();
                            String newValue = network.getBannerId();
                            changedIds.put("adcolony_banner_id", newValue);
                        }

                        String adcolonyInterstitialIdValue = prefs.getString("adcolony_interstitial_id");
                        AdConfig.AdNetwork adcolonyInterstitialIdNetwork = ads.getAdColony();
                        if(!StringsKt.equals(adcolonyInterstitialIdValue, adcolonyInterstitialIdNetwork.getInterstitialId(), false)) {
                            AdConfig.AdNetwork network = ads.getAdColony();
                            String newValue = network.getInterstitialId();
                            changedIds.put("adcolony_interstitial_id", newValue);
                        }

                        String ironsrcAppIdValue = prefs.getString("ironsrc_app_id");
                        AdConfig.AdNetwork ironsrcAppIdNetwork = ads.getIronSrc();
                        if(!StringsKt.equals(ironsrcAppIdValue, ironsrcAppIdNetwork.getAppId(), false)) {
                            AdConfig.AdNetwork network = ads.getIronSrc();
                            String newValue = network.getAppId();
                            changedIds.put("ironsrc_app_id", newValue);
                        }

                        String displayAds = ads.getDisplayAds();
                        changedIds.put("display_ads", displayAds);
                        if(!changedIds.isEmpty()) {
                            prefs.putStrings(changedIds);
                        }

                        MainActivity activity = MainActivity.this;
                        MainActivity.setAdsManager(activity, new AdsManager(activity));
                        if(StringsKt.equals(ads.getDisplayAds(), "ADMOB", true)) {
                            AdsManager manager = MainActivity.getAdsManager(MainActivity.this);
                            if(manager != null) {
                                LinearLayout container = MainActivity.getAdContainer(MainActivity.this);
                                if(container == null) {
                                    Intrinsics.throwNpe();
                                }

                                AdConfig.AdNetwork network = ads.getAdMob();
                                manager.loadGoogleBannerAd(container, network.getBannerId());
                            }
                        } else if(StringsKt.equals(ads.getDisplayAds(), "FACEBOOK", true)) {
                            AdsManager manager = MainActivity.getAdsManager(MainActivity.this);
                            if(manager != null) {
                                LinearLayout container = MainActivity.getAdContainer(MainActivity.this);
                                if(container == null) {
                                    Intrinsics.throwNpe();
                                }

                                AdConfig.AdNetwork network = ads.getFacebook();
                                manager.loadFacebookBannerAd(container, network.getBannerId());
                            }
                        } else if(StringsKt.equals(ads.getDisplayAds(), "ADCOLONY", true)) {
                            AdsManager manager = MainActivity.getAdsManager(MainActivity.this);
                            if(manager != null) {
                                LinearLayout container = MainActivity.getAdContainer(MainActivity.this);
                                if(container == null) {
                                    Intrinsics.throwNpe();
                                }

                                AdConfig.AdNetwork network = ads.getAdColony();
                                manager.loadAdColonyBannerAd(container, network.getBannerId());
                            }
                        } else if(StringsKt.equals(ads.getDisplayAds(), "IRONSRC", true)) {
                            AdsManager manager = MainActivity.getAdsManager(MainActivity.this);
                            if(manager != null) {
                                LinearLayout container = MainActivity.getAdContainer(MainActivity.this);
                                if(container == null) {
                                    Intrinsics.throwNpe();
                                }

                                manager.loadIronSrcBannerAd(container);
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<AdConfig> call, Throwable t) {
            }
        });
    }

    private final void checkNewAppUpdates() {
        Retrofit retrofit = (new ApiClient()).createFirebaseRetrofit();
        if(retrofit == null) {
            Intrinsics.throwNpe();
        }

        ApiInterface api = retrofit.create(ApiInterface.class);
        api.getAppUpdates().enqueue(new Callback<AppInfo>() {
            @Override
            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                if(response.isSuccessful()) {
                    AppInfo appInfo = response.body();

                    try {
                        PackageManager packageManager = MainActivity.this.getPackageManager();
                        String packageName = MainActivity.this.getPackageName();
                        String currentVersion = packageManager.getPackageInfo(packageName, 0).versionName;
                        String newVersion = appInfo != null?appInfo.getAppVersion():null;
                        if(!Intrinsics.areEqual(currentVersion, newVersion)) {
                            SharedPrefs prefs = new SharedPrefs(MainActivity.this);
                            String value;
                            value = appInfo != null?appInfo.getAppName():null;
                            prefs.putString("app_name", value != null?value:"");
                            value = appInfo != null?appInfo.getAppVersion():null;
                            prefs.putString("app_version", value != null?value:"");
                            value = appInfo != null?appInfo.getAppUpdates():null;
                            prefs.putString("new_updates", value != null?value:"");
                            value = appInfo != null?appInfo.getAppUrl():null;
                            prefs.putString("app_link", value != null?value:"");
                            prefs.putBoolean("have_new_updates", appInfo != null?appInfo.getNewUpdates():false);
                        }
                    } catch (PackageManager.NameNotFoundException ex) {
                    }
                }

            }

            @Override
            public void onFailure(Call<AppInfo> call, Throwable t) {
            }
        });
    }


    private final void rateThisApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }

    }

    private final void loadAboutFragment() {
        if(this.getSupportFragmentManager().findFragmentByTag("ABOUT_FRAGMENT") == null) {
            AboutFragment aboutFragment = new AboutFragment();
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, aboutFragment, "ABOUT_FRAGMENT").commit();
        }

    }

    private final void loadFavoriteFragment() {
        if(this.getSupportFragmentManager().findFragmentByTag("FAVORITE_FRAGMENT") == null) {
            FavoriteMoviesFragment favoriteFragment = new FavoriteMoviesFragment();
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, favoriteFragment, "FAVORITE_FRAGMENT").commit();
        }

    }

    private final void loadHomeFragment() {
        if(this.getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT") == null) {
            HomeFragment homeFragment = new HomeFragment();
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, homeFragment, "HOME_FRAGMENT").commit();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        if(this.getSupportActionBar() != null) {
            ActionBar actionBar = this.getSupportActionBar();
            if(actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        this.drawerLayout = (DrawerLayout)this.findViewById(R.id.drawerLayout);
        this.navigationView = (NavigationView)this.findViewById(R.id.nav_view);
        this.adContainer = (LinearLayout)this.findViewById(R.id.adContainer);
        this.getAdIds();
        this.loadHomeFragment();
        this.checkNewAppUpdates();
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, R.string.open, R.string.close);
        this.toggle = drawerToggle;
        DrawerLayout layout = this.drawerLayout;
        if(layout != null) {
            if(drawerToggle == null) {
                Intrinsics.throwNpe();
            }

            layout.addDrawerListener(drawerToggle);
        }

        ActionBarDrawerToggle currentToggle = this.toggle;
        if(currentToggle != null) {
            currentToggle.syncState();
        }

        NavigationView navView = this.navigationView;
        if(navView != null) {
            navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public final boolean onNavigationItemSelected(MenuItem menuItem) {
                    menuItem.setChecked(true);
                    MainActivity.this.onOptionsItemSelected(menuItem);
                    DrawerLayout drawer = MainActivity.getDrawerLayout(MainActivity.this);
                    if(drawer != null) {
                        drawer.closeDrawers();
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if(this.adsManager != null) {
            AdsManager manager = this.adsManager;
            if(manager != null) {
                manager.destroyAds();
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        ActionBarDrawerToggle drawerToggle = this.toggle;
        if(drawerToggle == null) {
            Intrinsics.throwNpe();
        }

        if(drawerToggle.onOptionsItemSelected(item)) {
            handled = true;
        } else {
            switch(item.getItemId()) {
                case R.id.action_aboutUs:
                    this.loadAboutFragment();
                    handled = true;
                    break;
                case R.id.action_exit:
                    this.finish();
                    handled = true;
                    break;
                case R.id.action_favorite:
                    this.loadFavoriteFragment();
                    handled = true;
                    break;
                case R.id.action_home:
                    this.loadHomeFragment();
                    handled = true;
                    break;
                case R.id.action_privacyPolicy:
                    this.openPrivacyPolicy();
                    handled = true;
                    break;
                case R.id.action_rateApp:
                    this.rateThisApp();
                    handled = true;
                    break;
                default:
                    handled = super.onOptionsItemSelected(item);
            }
        }

        return handled;
    }

    @Override
    public void onPause() {
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            AdsManager manager = this.adsManager;
            if(manager != null) {
                manager.pauseAds();
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager manager = this.adsManager;
        if(manager != null) {
            manager.resumeAds();
        }

    }

    @Override
    public void onStop() {
        AdsManager manager = this.adsManager;
        if(manager != null) {
            manager.pauseAds();
        }

        super.onStop();
    }

    private final void openPrivacyPolicy() {
        try {
            Uri uri = Uri.parse("https://sites.google.com/view/example-app-privacy-policy");
            Intent privacyIntent = new Intent(Intent.ACTION_VIEW, uri);
            privacyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            this.startActivity(privacyIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Error " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = _$_findViewCache;
        if(cache != null) {
            cache.clear();
        }
    }
}
