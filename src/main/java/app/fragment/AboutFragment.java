/*
 * Shows an about screen that fills in the app's version from the package manager and makes a text
 * view start a view intent for an external page when tapped. onCreateView inflates the layout, and
 * onViewCreated then finds both text views in it. A lazily built map caches views by id for the
 * life of the view and is emptied when the view is destroyed.
 */
package app.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velnobex.mobitv.livestream.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class AboutFragment extends Fragment {
    public HashMap _$_findViewCache;

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        TextView privacyPolicyUrl = view.findViewById(R.id.privacyPolicyUrl);
        TextView appVersion = view.findViewById(R.id.appVersion);

        // The version comes from the package info for this app's own package name, and a package
        // that can't be found falls back to Version 0.0; a null context throws a
        // NullPointerException, which this catch does not handle.
        try {
            Context context = this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            PackageManager packageManager = context.getPackageManager();
            Context packageContext = this.getContext();
            if (packageContext == null) {
                Intrinsics.throwNpe();
            }

            PackageInfo pInfo = packageManager.getPackageInfo(packageContext.getPackageName(), 0);
            appVersion.setText("Version " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            appVersion.setText("Version 0.0");
        }

        // The text is parsed as HTML so it renders as a link, but the tap is handled by the click
        // listener below.
        privacyPolicyUrl.setText(Html.fromHtml("<a href=\"\">Privacy Policy</a>"));
        privacyPolicyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AboutFragment.this.openPrivacyPolicy();
            }
        });
    }

    private final void openPrivacyPolicy() {
        try {
            Uri uri = Uri.parse("https://www.google.com");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // These flags keep the opened page out of the history stack and let it start as a
            // separate task and document.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the intent, a short toast shows the exception's message
            // instead of letting the fragment crash.
            Toast.makeText(this.getContext(), "Error " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Looks up a view under the fragment's root and keeps it by id; returns null before the view
     * exists, and a failed lookup is tried again next call because a stored null reads as absent.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache here stops views from the destroyed hierarchy being returned after a
        // new view is created.
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }
}
