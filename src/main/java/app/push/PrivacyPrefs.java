/*
 * Stores one boolean, whether the privacy policy was accepted, in a private preferences file; it
 * reads false until set.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has agreed to the privacy policy, kept in SharedPreferences. Every SDK start waits for
 * this flag.
 */
public class PrivacyPrefs {
    private static final String PREFS_NAME = "privacy_prefs";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    private final SharedPreferences prefs;

    private PrivacyPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call; all of them read the same preferences file.
     */
    public static PrivacyPrefs getInstance(Context context) {
        return new PrivacyPrefs(context);
    }

    public boolean isPrivacyAgreed() {
        return prefs.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        // apply writes to disk in the background; the in-memory value is updated at once.
        prefs.edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }
}
