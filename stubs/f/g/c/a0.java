// Stand-in for IronSource's banner layout (minified name): a plain placeholder once loaded.
package f.g.c;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import f.g.c.y0.b;

public class a0 extends TextView {
    private final t size;
    private b bannerListener;

    public a0(Activity activity, t size) {
        super(activity);
        this.size = size;
    }

    public void setBannerListener(b listener) {
        bannerListener = listener;
    }

    public b getBannerListener() {
        return bannerListener;
    }

    void show() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(183, 28, 28));
        setMinHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }
}
