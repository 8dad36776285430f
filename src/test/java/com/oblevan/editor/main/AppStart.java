package com.oblevan.editor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.oblevan.editor.R;
import com.oblevan.editor.utils.AppState;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app as a user does (the manifest's launcher) and follows the intents its screens send. */
final class AppStart {

    private AppStart() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The process-wide state a fresh start has. */
    static void freshProcess() {
        AdsRemovedStore.setAdsRemoved(false);
        AppState.language = "English";
        AppState.isLoading = false;
    }

    static void saveName(String name) {
        app().getSharedPreferences(app().getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putString("user_name", name).apply();
        app().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).apply();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the launcher activity and returns the splash screen after it has routed. */
    static Activity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("the manifest names a launcher", launcher);
        Activity splash = open(launcher);
        idle(2000);
        return splash;
    }

    /** Builds the activity the intent names, as the system would. */
    static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The next screen the activity started, checked to be of the given class, opened. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = next(from);
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Home as a returning user reaches it: launcher, saved name. */
    static com.oblevan.editor.main.ui.MainActivity home(String name) {
        saveName(name);
        com.oblevan.editor.main.ui.MainActivity home = follow(launch(), com.oblevan.editor.main.ui.MainActivity.class);
        idle(100);
        while (next(home) != null) {
            // drop what the home screen started on its own
        }
        return home;
    }
}
