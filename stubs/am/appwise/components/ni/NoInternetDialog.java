// Stand-in for the no-internet dialog library (no registry here serves it), written from its
// callers: a dialog that shows itself while the device has no connection and hides when the
// connection returns. Builder j: a(cancelable), d/a/b the three background colours (start,
// centre, end), a() builds. c() stops listening.
package am.appwise.components.ni;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class NoInternetDialog extends Dialog {
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };
    private boolean listening;

    private NoInternetDialog(Context context, boolean cancelable, int startColor, int centerColor, int endColor) {
        super(context);
        setCancelable(cancelable);
        TextView message = new TextView(context);
        message.setText("No internet connection");
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setPadding(48, 96, 48, 96);
        message.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, centerColor, endColor}));
        setContentView(message);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        listening = true;
        update();
    }

    private void update() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            if (isShowing()) dismiss();
        } else if (!isShowing()) {
            show();
        }
    }

    /** Stops following the connection. */
    public void c() {
        if (listening) getContext().unregisterReceiver(receiver);
        listening = false;
    }

    public static class j {
        private final Context context;
        private boolean cancelable;
        private int startColor = Color.DKGRAY, centerColor = Color.DKGRAY, endColor = Color.BLACK;

        public j(Context context) {
            this.context = context;
        }

        public j(Fragment fragment) {
            this(fragment.requireActivity());
        }

        public j a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public j d(int color) {
            startColor = color;
            return this;
        }

        public j a(int color) {
            centerColor = color;
            return this;
        }

        public j b(int color) {
            endColor = color;
            return this;
        }

        public NoInternetDialog a() {
            return new NoInternetDialog(context, cancelable, startColor, centerColor, endColor);
        }
    }
}
