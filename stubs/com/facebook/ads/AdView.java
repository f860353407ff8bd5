// Stand-in for Facebook Audience Network's banner AdView (no network): a load shows a plain
// placeholder later on the main looper; destroy does nothing.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setText("Ad " + placementId);
                setGravity(Gravity.CENTER);
                setTextColor(Color.WHITE);
                setBackgroundColor(Color.rgb(59, 89, 152));
                setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
            }
        });
    }

    public void destroy() {
    }
}
