package com.oblevan.editor.main;

import static com.oblevan.editor.main.AppStart.home;
import static com.oblevan.editor.main.AppStart.idle;
import static com.oblevan.editor.main.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.oblevan.editor.R;
import com.oblevan.editor.asciiface.ui.asciiActivity;
import com.oblevan.editor.bubblechat.whatsbubble.activities.MenuActivity;
import com.oblevan.editor.cleaner.ui.WpCleaner;
import com.oblevan.editor.main.ui.MainActivity;
import com.oblevan.editor.main.ui.SendUnsavedMessage;
import com.oblevan.editor.photoeditor.ui.PhotoEditorOverviewActivity;
import com.oblevan.editor.shakeopen.ui.OpenWpActivity;
import com.oblevan.editor.statussaver.ui.HomeTab;
import com.oblevan.editor.textemoji.EmojiActivity;
import com.oblevan.editor.walkchat.ui.Wpcamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private SharedPreferences counts;

    @Before
    public void setUp() {
        AppStart.freshProcess();
        counts = AppStart.app().getSharedPreferences(AppStart.app().getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    private Intent tap(MainActivity home, int id) {
        home.findViewById(id).performClick();
        idle(100);
        return next(home);
    }

    /** S3 and S7: each tile opens its screen (pause/play: the firewall screen) and counts the tap. */
    @Test
    public void tiles_openTheirScreens_andCountTaps() {
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = home("Rani");
        Object[][] tiles = {
                {R.id.walk_and_chat_lock, Wpcamera.class, "walk_and_chat"},
                {R.id.whatsappMessage, SendUnsavedMessage.class, "msg_unsaved_number"},
                {R.id.openwhatsapp, OpenWpActivity.class, "shake_shortcut"},
                {R.id.whatsappPause, eu.faircode.netguard.ActivityMain.class, "pause_play"},
                {R.id.whatsbubble_new_look, MenuActivity.class, "bubble_chat"},
                {R.id.WhatsappCleaner, WpCleaner.class, "cleaner_for_whatsapp"},
                {R.id.whatsappStatus, HomeTab.class, "status_saver"},
                {R.id.photo_editor, PhotoEditorOverviewActivity.class, "photo_editor"},
                {R.id.whatsappMessageDelete, EmojiActivity.class, "text_to_emoji"},
                {R.id.asciiface, asciiActivity.class, "ascii_faces"},
        };
        for (Object[] tile : tiles) {
            Intent sent = tap(home, (Integer) tile[0]);
            assertNotNull(tile[2] + " opened nothing", sent);
            assertEquals(((Class<?>) tile[1]).getName(), sent.getComponent().getClassName());
            assertEquals(1, counts.getInt((String) tile[2], 0));
        }
        AppStart.open(new Intent(home, eu.faircode.netguard.ActivityMain.class));
    }

    /** Photo editor without storage permission: a toast, no screen. */
    @Test
    public void photoEditor_withoutStorage_onlyToasts() {
        MainActivity home = home("Rani");
        assertNull(tap(home, R.id.photo_editor));
        assertEquals("Storage permission is required", ShadowToast.getTextOfLatestToast());
    }

    /** S3: the reels downloader and video splitter tiles offer the outside app; not installed, its store page opens. */
    @Test
    public void outsideAppTiles_openStorePage() {
        MainActivity home = home("Rani");
        tap(home, R.id.video_split);
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("https://play.google.com/store/apps/details?id=com.videosplitter.pro", next(home).getDataString());
    }

    private static List<Integer> childIds(ViewGroup group) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            ids.add(group.getChildAt(i).getId());
        }
        return ids;
    }

    /** The ranking: the three most opened tiles (opened twice or more) fill "mostly used by you", by count. */
    @Test
    public void ranking_movesTheThreeMostUsedTiles() {
        counts.edit().putInt("walk_and_chat", 8).putInt("cleaner_for_whatsapp", 3)
                .putInt("text_to_emoji", 4).putInt("ascii_faces", 9).apply();
        MainActivity home = home("Rani");
        GridLayout mustTry = home.findViewById(R.id.must_try_mostly_used);
        assertEquals(List.of(R.id.ll_home_asciiface, R.id.walk_and_chat_layout, R.id.ll_home_whatsappMessageDelete),
                childIds(mustTry));
        assertEquals("\uD83D\uDD25 mostly used by you", ((TextView) home.findViewById(R.id.you_must_try)).getText().toString());
        assertEquals(9, ((GridLayout) home.findViewById(R.id.also_checkout_layout)).getChildCount());
    }

    /** Fewer than three tiles opened twice: "you must try" stays as it is. */
    @Test
    public void ranking_needsThreeTilesOpenedTwice() {
        counts.edit().putInt("walk_and_chat", 8).putInt("ascii_faces", 2).putInt("cleaner_for_whatsapp", 1).apply();
        MainActivity home = home("Rani");
        GridLayout mustTry = home.findViewById(R.id.must_try_mostly_used);
        assertEquals(R.id.walk_and_chat_layout, mustTry.getChildAt(0).getId());
        assertEquals(3, mustTry.getChildCount());
        assertEquals("\uD83D\uDD25 You must try", ((TextView) home.findViewById(R.id.you_must_try)).getText().toString());
    }

    /** S4: shuffle plays its sound and reorders the tiles. */
    @Test
    public void shuffle_playsSound_andReordersTiles() {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        MainActivity home = home("Rani");
        GridLayout also = home.findViewById(R.id.also_checkout_layout);
        List<Integer> before = childIds(also);
        home.findViewById(R.id.shuffle).performClick();
        idle(100);
        assertEquals(1, played.size());
        List<Integer> after = childIds(also);
        assertEquals(before.size(), after.size());
        assertTrue(after.containsAll(before));
        assertNotEquals(before, after);
    }

    /** S4: dark mode is switched by its button and kept for the next start. */
    @Test
    public void darkMode_keptAcrossStarts() {
        MainActivity home = home("Rani");
        home.findViewById(R.id.dark_mode).performClick();
        assertTrue(counts.getBoolean("dark_mode", false));
        MainActivity again = home("Rani");
        assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.txt_walk_chat)).getCurrentTextColor());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** S4: the two hints show one after the other on the first start only; closing one shows the next. */
    @Test
    public void hints_showOnce() {
        MainActivity home = home("Rani");
        View decor = home.getWindow().getDecorView();
        TextView menuHint = findText(decor, home.getString(R.string.tap_or_swipe));
        assertNotNull("menu hint shown", menuHint);
        ((ViewGroup) menuHint.getParent()).getChildAt(1).performClick();
        idle(100);
        assertNotNull("dark mode hint next", findText(decor, home.getString(R.string.tap_here_dark_mode)));

        MainActivity again = home("Rani");
        assertNull(findText(again.getWindow().getDecorView(), home.getString(R.string.tap_or_swipe)));
        assertNull(findText(again.getWindow().getDecorView(), home.getString(R.string.tap_here_dark_mode)));
    }

    /** S4: the rate prompt comes on every second start; Never stops it. */
    @Test
    public void ratePrompt_everySecondStart_neverStopsIt() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppStart.app());
        home("Rani");
        idle(3100);
        assertEquals(2, prefs.getInt("counterForRate", 0));
        MainActivity second = home("Rani");
        idle(3100);
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("market://details?id=com.oblevan.editor", next(second).getDataString());
        assertTrue(prefs.getBoolean("giveRateApp", false));
    }

    /** S4: the auto-start dialog on the vendors that need it; Ok is remembered. */
    @Test
    public void autoStartDialog_onXiaomi() {
        org.robolectric.shadows.ShadowBuild.setManufacturer("xiaomi");
        home("Rani");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.autostart_txt)).getText().toString().contains("Auto-start"));
        dialog.findViewById(R.id.btnedit).performClick();
        assertTrue(AppStart.app().getSharedPreferences("request_permissions", 0).getBoolean("autofirst", false));
        assertFalse(dialog.isShowing());
    }

    /** S4: instagram link; back leaves the app. */
    @Test
    public void instagram_back() {
        MainActivity home = home("Rani");
        assertEquals("https://instagram.com/sample.profile", tap(home, R.id.instagram_logo).getDataString());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
