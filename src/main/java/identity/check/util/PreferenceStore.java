/*
 * Thin wrapper over SharedPreferences. Each call opens the named file in private mode, so values
 * are kept per file name and key.
 */
package identity.check.util;

import android.content.Context;

/**
 * String values kept in private SharedPreferences files, one file per name.
 */
public class PreferenceStore {

    private static final PreferenceStore instance = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return instance;
    }

    public String getString(Context context, String name, String key, String defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void putString(Context context, String name, String key, String value) {
        // apply writes to disk in the background but updates the in-memory copy at once, so an
        // immediate getString sees the new value.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
