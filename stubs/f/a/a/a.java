package f.a.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for an unidentified preferences writer (obfuscated f.a.a.a) that the status saver
 * calls as new a(context).h(key, long): stores the long under the key in the app's preferences.
 */
public class a {
    private final SharedPreferences preferences;

    public a(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void h(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
