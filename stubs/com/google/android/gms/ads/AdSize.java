// Stand-in for Google Mobile Ads' AdSize: the banner's size in dp.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize FULL_BANNER = new AdSize(60); // 468x60
    public final int height;

    public AdSize(int height) {
        this.height = height;
    }
}
