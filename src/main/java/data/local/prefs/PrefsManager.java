package data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

// The photo editor's stored values (adjust bars, text colour), read and written by the adjust tool.
// EditorPrefs and PreferenceStore reach the same file under their names.
public class PrefsManager {
    public static final String FILE_NAME = "photo_editor_prefs";

    public static final Companion Companion = new Companion();

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static final class Companion {
        private Companion() {
        }

        public int getValue(Context context, String key) {
            return prefs(context).getInt(key, 0);
        }

        public void setValue(Context context, String key, int value) {
            prefs(context).edit().putInt(key, value).apply();
        }
    }
}
