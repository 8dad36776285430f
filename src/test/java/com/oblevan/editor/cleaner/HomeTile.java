package com.oblevan.editor.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oblevan.editor.R;
import com.oblevan.editor.utils.AppState;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Reaches a screen as a returning user does: the launcher, the home screen, a tap on the home tile. */
public final class HomeTile {

    private HomeTile() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static Activity home() {
        AdsRemovedStore.setAdsRemoved(false);
        AppState.language = "English";
        app().getSharedPreferences(app().getString(R.string.app_name), 0).edit().putString("user_name", "Tester").apply();
        app().getSharedPreferences("PREFERENCE", 0).edit().putBoolean("isFirstRun", false).apply();
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = open(launcher, forName(launcher));
        idle(2000);
        Activity home = open(shadowOf(splash).getNextStartedActivity(), com.oblevan.editor.main.ui.MainActivity.class);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen started by itself
        }
        return home;
    }

    public static <T extends Activity> T tap(Activity home, int tileId, Class<T> screen) {
        return tapFor(home, tileId, screen).get();
    }

    /** As tap, with the controller, for screens that go to the system settings and come back. */
    public static <T extends Activity> ActivityController<T> tapFor(Activity home, int tileId, Class<T> screen) {
        home.findViewById(tileId).performClick();
        idle(100);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("the tile started nothing", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> forName(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
