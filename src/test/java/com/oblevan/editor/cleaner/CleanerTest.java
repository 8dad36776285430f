package com.oblevan.editor.cleaner;

import static com.oblevan.editor.cleaner.HomeTile.app;
import static com.oblevan.editor.cleaner.HomeTile.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.oblevan.editor.R;
import com.oblevan.editor.cleaner.ui.WpCleaner;
import com.oblevan.editor.cleaner.ui.WpCleanerHistory;
import com.oblevan.editor.common.ui.FreshDownloadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CleanerTest {

    private static final long MB = 1024 * 1024;
    private File root;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // 3.5 MB in three of the twelve Sent folders, one of them nested
        file("WhatsApp/Media/WhatsApp Images/Sent/a.jpg", 2 * MB);
        file("WhatsApp/Media/WhatsApp Video/Sent/old/b.mp4", MB);
        file("WhatsApp/Profile Pictures/Sent/c.jpg", MB / 2);
        // what the cleaner must leave alone
        file("WhatsApp/Media/WhatsApp Images/received.jpg", 5 * MB);
        file("WhatsApp/Media/.Statuses/s.jpg", MB);
        file("WhatsApp/Databases/msgstore.db", MB);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private File file(String path, long size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    private WpCleaner openCleaner() {
        return HomeTile.tap(HomeTile.home(), R.id.WhatsappCleaner, WpCleaner.class);
    }

    private WpCleaner openGranted() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return openCleaner();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Cleans once: the progress runs to its end (in real time, 50 ms a step), then the result comes 8 s later. */
    private static void clean(WpCleaner cleaner) throws InterruptedException {
        FreshDownloadView progress = cleaner.findViewById(R.id.pitt);
        cleaner.findViewById(R.id.startClean).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        Thread.sleep(5600);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the last step finishes the progress", progress.isRunning());
        idle(8000);
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** C1: the scan sums the sizes under the Sent folders, nested ones included, and nothing else. */
    @Test
    public void scan_showsTheSentFoldersSize() {
        assertEquals("3 MB of junk available", text(openGranted(), R.id.rl_footer));
    }

    @Test
    public void scan_withoutJunk_saysSo() {
        new File(root, "WhatsApp/Media/WhatsApp Images/Sent/a.jpg").delete();
        new File(root, "WhatsApp/Media/WhatsApp Video/Sent/old/b.mp4").delete();
        assertEquals("AWESOME! No junk", text(openGranted(), R.id.rl_footer));
    }

    /** C1: a refused storage permission gives its message and no scan. */
    @Test
    public void scan_refusedPermission_showsMessage() {
        WpCleaner cleaner = openCleaner();
        String[] asked = shadowOf(cleaner).getLastRequestedPermission().requestedPermissions;
        cleaner.onRequestPermissionsResult(0, asked, new int[]{-1, -1});
        assertEquals("Please grant permission", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(cleaner, R.id.rl_footer));
    }

    /** C2: clean empties exactly the Sent folders, shows the cleaned size and records it in history. */
    @Test
    public void clean_deletesOnlySentFolders_andRecordsIt() throws Exception {
        WpCleaner cleaner = openGranted();
        clean(cleaner);
        assertEquals("3 MB junk cleaned", text(cleaner, R.id.rl_footer));
        assertEquals(0, new File(root, "WhatsApp/Media/WhatsApp Images/Sent").list().length);
        assertFalse(new File(root, "WhatsApp/Media/WhatsApp Video/Sent/old").exists());
        assertFalse(new File(root, "WhatsApp/Profile Pictures/Sent/c.jpg").exists());
        assertTrue(new File(root, "WhatsApp/Media/WhatsApp Images/received.jpg").exists());
        assertTrue(new File(root, "WhatsApp/Media/.Statuses/s.jpg").exists());
        assertTrue(new File(root, "WhatsApp/Databases/msgstore.db").exists());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        assertEquals("3", prefs.getString("mb", ""));
        assertFalse(prefs.getString("dateOne", "").isEmpty());
        assertTrue(prefs.getString("dateTwo", "").isEmpty());
    }

    /** C4: with three cleanings stored, a fourth drops the oldest; the history screen lists the three. */
    @Test
    public void fourthClean_rotatesHistory_shownOnHistoryScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("dateOne", "1/1/2026").putString("setTime", "9:5 Am").putString("mb", "10")
                .putString("dateTwo", "2/1/2026").putString("setTime1", "10:5 Am").putString("mb1", "20")
                .putString("dateThree", "3/1/2026").putString("setTime2", "11:5 Am").putString("mb2", "30").apply();
        WpCleaner cleaner = openGranted();
        clean(cleaner);
        cleaner.findViewById(R.id.history).performClick();
        WpCleanerHistory history = HomeTile.open(shadowOf(cleaner).getNextStartedActivity(), WpCleanerHistory.class);
        assertEquals("2/1/2026", text(history, R.id.data));
        assertEquals("20 Mb", text(history, R.id.cleanData));
        assertEquals("3/1/2026", text(history, R.id.data1));
        assertEquals("30 Mb", text(history, R.id.cleanData1));
        assertEquals("3 Mb", text(history, R.id.cleanData2));
        assertEquals(View.VISIBLE, history.findViewById(R.id.thirdtLyout).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.nofound).getVisibility());
    }

    /** C4: no cleaning yet: the rows are hidden and the no-history text shows. */
    @Test
    public void history_withoutCleanings_showsNoHistoryText() {
        WpCleaner cleaner = openGranted();
        cleaner.findViewById(R.id.history).performClick();
        WpCleanerHistory history = HomeTile.open(shadowOf(cleaner).getNextStartedActivity(), WpCleanerHistory.class);
        assertEquals(View.VISIBLE, history.findViewById(R.id.nofound).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.firstLyout).getVisibility());
    }

    /** C3: the info button explains the cleaner; its button closes the dialog. */
    @Test
    public void info_showsHowItWorks() {
        WpCleaner cleaner = openGranted();
        cleaner.findViewById(R.id.btnSaveFilterMain).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(cleaner.getString(R.string.cleaner_title_englist), text(dialog.findViewById(R.id.txt_how_this_wrok)));
        dialog.findViewById(R.id.btncancel).performClick();
        assertFalse(dialog.isShowing());
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
