/*
 * Checks UpdateAppActivity, which shows the update details stored in preferences and sends its
 * download button to a link chosen from app_link. The button reads app_link on each tap, so the
 * test changes the preference between clicks on the same activity. The three clicks cover a Play
 * Store web link rewritten to a market link, a non-store link opened as it is, and the web-link
 * fallback when only a browser can open it.
 */
package com.velnobex.mobitv.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UpdateAppTest extends AppTestSupport {

    @Test
    public void showsTheStoredUpdateAndOpensItsLink() {
        prefs().putString("app_name", "MobiTV Movies");
        prefs().putString("app_version", "1.4");
        prefs().putString("new_updates", "<p>Faster lists.</p>");
        prefs().putString("app_link", "http://play.google.com/store/apps/details?id=com.velnobex.mobitv.livestream");
        UpdateAppActivity activity = Robolectric.buildActivity(UpdateAppActivity.class).setup().get();
        // The header joins the app name and version across a line break; the HTML notes become
        // plain text, trimmed before comparison.
        assertEquals("MobiTV Movies \n Version : 1.4", ((TextView) activity.findViewById(R.id.appDetails)).getText().toString());
        assertEquals("Faster lists.", ((TextView) activity.findViewById(R.id.newUpdates)).getText().toString().trim());

        activity.findViewById(R.id.btnDownload).performClick();
        assertEquals("market://details?id=com.velnobex.mobitv.livestream", nextStarted(activity).getDataString());
        // A link that is not a Play Store page opens unchanged.
        prefs().putString("app_link", "https://example.com/app.apk");
        activity.findViewById(R.id.btnDownload).performClick();
        assertEquals("https://example.com/app.apk", nextStarted(activity).getDataString());

        String webLink = "http://play.google.com/store/apps/details?id=com.velnobex.mobitv.livestream";
        prefs().putString("app_link", webLink);
        // With activity checks on, a start fails when nothing resolves. Only a browser is
        // registered for the web link, so the market link cannot open and the button falls back to
        // the web address itself.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)), browser);
        activity.findViewById(R.id.btnDownload).performClick();
        assertEquals("without a store app", webLink, nextStarted(activity).getDataString());

        // The close menu item finishes the activity.
        shadowOf(activity).clickMenuItem(R.id.action_close);
        assertTrue(activity.isFinishing());
    }
}
