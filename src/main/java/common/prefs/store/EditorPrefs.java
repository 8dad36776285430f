package common.prefs.store;

import android.content.Context;

import data.local.prefs.PrefsManager;

// The photo editor's stored values as the editor screen sets and clears them.
public class EditorPrefs {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void putInt(Context context, String key, int value) {
            PrefsManager.prefs(context).edit().putInt(key, value).apply();
        }

        public void remove(Context context, String key) {
            PrefsManager.prefs(context).edit().remove(key).apply();
        }
    }
}
