package app.prefs.util.store;

import android.content.Context;
import android.graphics.Color;

import data.local.prefs.PrefsManager;

// The photo editor's stored values as the text tool keeps its colour.
public class PreferenceStore {

    // a colour nothing has stored yet reads as opaque black
    public static int getInt(Context context, String key) {
        return PrefsManager.prefs(context).getInt(key, Color.BLACK);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsManager.prefs(context).edit().putInt(key, value).apply();
    }
}
