/*
 * Groups fixed integer resource identifiers into nested holder classes; callers read them as
 * compile-time constants, and no instance holds any state.
 */
package app.playservices;

/**
 * R.java stub for external library
 */
public final class PlayServiceIds {
    public PlayServiceIds() {
    }

    public static final class ErrorIds {

        public static final int common_google_play_services_unknown_issue = 2131820593;

        public ErrorIds() {
        }
    }

    public static final class VersionIds {

        public static final int google_play_services_version = 2131427338;

        public VersionIds() {
        }
    }
}
