/*
 * Shows details of an available app update and sends the user to the update link when the download
 * control is tapped. The name, version, HTML release notes and link are all read from SharedPrefs
 * under the keys app_name, app_version, new_updates and app_link; this activity only reads them.
 * The options menu offers one close action that finishes the screen.
 */
package com.velnobex.mobitv.livestream;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.SharedPrefs;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class UpdateAppActivity extends AppCompatActivity {

    public HashMap _$_findViewCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those views would not be
        // found.
        this.setContentView(R.layout.activity_update_app);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("App Updates Found");
        }
        TextView textDetails = this.findViewById(R.id.appDetails);
        TextView whatInside = this.findViewById(R.id.newUpdates);
        TextView download = this.findViewById(R.id.btnDownload);
       final SharedPrefs prefs = new SharedPrefs(UpdateAppActivity.this);
        // For example, name "Demo" and version "2.1" give "Demo \n Version : 2.1", with the
        // version on a second line that begins with a space.
        textDetails.setText(prefs.getString("app_name") + " \n Version : " + prefs.getString("app_version"));
        // The two-argument Html.fromHtml overload exists only from API 24 (N); older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            whatInside.setText(Html.fromHtml(prefs.getString("new_updates"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            whatInside.setText(Html.fromHtml(prefs.getString("new_updates")));
        }

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String appLink = prefs.getString("app_link");
                // A missing app_link makes Intrinsics.throwNpe throw a NullPointerException, so
                // the click goes no further.
                if (appLink == null) {
                    Intrinsics.throwNpe();
                }

                Uri uri;
                // Play Store links are opened in the market app
                if (StringsKt.startsWith(appLink, "http://play.google.com", false)) {
                    uri = Uri.parse("market://details?id=" + UpdateAppActivity.this.getPackageName());
                } else {
                    uri = Uri.parse(prefs.getString("app_link"));
                }

                final Intent appShow = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the opened screen out of the back history, and MULTIPLE_TASK
                // with NEW_DOCUMENT opens it in a separate task.
                appShow.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {
                    // Throws ActivityNotFoundException when no installed app handles the URI,
                    // which triggers the fallback below.
                    UpdateAppActivity.this.startActivity(appShow);
                } catch (ActivityNotFoundException e) {
                    // Without an app for the market link, the second attempt opens the stored
                    // link itself, without the flags.
                    UpdateAppActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(@Nullable Menu menu) {
        // close_menu supplies the action_close item handled in onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.close_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // Only action_close finishes the activity; every item is still passed on to the
        // superclass.
        if (item.getItemId() == R.id.action_close) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the map on first use and caches findViewById results by id; a null result is stored
     * but reads back as a miss, so that id is looked up again.
     */
    public View findCachedView(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Later findCachedView calls query the views again; does nothing if the cache was never
     * created.
     */
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
