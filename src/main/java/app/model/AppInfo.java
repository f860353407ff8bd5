/*
 * Holds the config service's app_updates.json as Gson reads it. String fields missing from the
 * JSON stay null, and new_updates stays false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/** The config service's record of the newest app version. */
public class AppInfo {
    @SerializedName("app_name")
    private String appName;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("app_updates")
    private String appUpdates;
    @SerializedName("app_url")
    private String appUrl;
    /**
     * A primitive, so an absent or null value reads as false, never null.
     */
    @SerializedName("new_updates")
    private boolean newUpdates;

    public String getAppName() { return appName; }
    public String getAppVersion() { return appVersion; }
    public String getAppUpdates() { return appUpdates; }
    public String getAppUrl() { return appUrl; }
    public boolean getNewUpdates() { return newUpdates; }
}
