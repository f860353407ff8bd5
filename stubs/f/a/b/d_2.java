// Stand-in for AdColony's banner view (minified name): a plain placeholder; e() (destroy) does
// nothing.
package f.a.b;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class d_2 extends TextView {
    public d_2(Context context, String zoneId, c_2 size) {
        super(context);
        setText("Ad " + zoneId);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 121, 107));
        setMinHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public void e() {
    }
}
