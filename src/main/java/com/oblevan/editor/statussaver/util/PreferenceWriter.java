package com.oblevan.editor.statussaver.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes a long under a key in the app's default preferences (the status saver notes when it was opened).
 */
public class PreferenceWriter {
    private final SharedPreferences preferences;

    public PreferenceWriter(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
