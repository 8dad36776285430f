package com.oblevan.editor.statussaver;

import static com.oblevan.editor.statussaver.StatusHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ActionMode;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.oblevan.editor.R;
import com.oblevan.editor.statussaver.ui.BusinessPageViewer;
import com.oblevan.editor.statussaver.ui.BusinessStatusFragment;
import com.oblevan.editor.statussaver.ui.DisplayImage;
import com.oblevan.editor.statussaver.ui.DisplayVideo;
import com.oblevan.editor.statussaver.ui.HomeTab;
import com.oblevan.editor.statussaver.ui.PageViewr;
import com.oblevan.editor.statussaver.ui.SavedStatusesFragment;
import com.oblevan.editor.statussaver.ui.StatusSaverFragment;
import com.oblevan.editor.statussaver.ui.ViewVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    static File saved() {
        return new File(ext(), "Pictures/PixelDock/Status Saver by PixelDock");
    }

    /** Home tile → status saver with the personal tab granted and listed. */
    private ActivityController<HomeTab> personal() throws Exception {
        device("com.whatsapp");
        ActivityController<HomeTab> screen = openFromHome();
        pickFolder(screen, WA);
        GridView grid = grid(tab(screen, StatusSaverFragment.class), R.id.grid);
        await("statuses listed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        return screen;
    }

    /** The grid position of the status file with that name. */
    private static int at(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((com.oblevan.editor.model2.MediaItem) grid.getAdapter().getItem(i)).getPath().endsWith("/" + name)) return i;
        }
        throw new AssertionError(name + " is not listed");
    }

    private static ActionMode longPress(GridView grid, int position) {
        grid.setItemChecked(position, true);
        assertNotNull("long press starts the selection", StatusSaverFragment.activeActionMode);
        return StatusSaverFragment.activeActionMode;
    }

    private static void menu(ActionMode mode, int item) {
        assertTrue(mode.getMenu().performIdentifierAction(item, 0));
        idle();
    }

    private static void confirm() {
        android.app.Dialog shown = dialog();
        (shown instanceof AlertDialog ? ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
    }

    private static ArrayList<Uri> shared(Activity from) {
        Intent chooser;
        do {
            chooser = shadowOf(from).getNextStartedActivity();
            assertNotNull("a chooser is opened", chooser);
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    private static void saveAndWait(ActionMode mode, String toast) {
        ShadowToast.reset();
        menu(mode, R.id.save);
        confirm();
        await("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    // T1
    @Test
    public void tabsFollowTheInstalledAppsAndUpCloses() throws Exception {
        device("com.whatsapp", "com.whatsapp.w4b");
        ActivityController<HomeTab> screen = openFromHome();
        ViewPager pager = screen.get().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("Personal", "Business", "Saved in Phone"), Arrays.asList(
                pager.getAdapter().getPageTitle(0).toString(), pager.getAdapter().getPageTitle(1).toString(),
                pager.getAdapter().getPageTitle(2).toString()));
        assertEquals("Status Saver", ((TextView) screen.get().getSupportActionBar().getCustomView()
                .findViewById(R.id.status_title)).getText().toString());
        shadowOf(screen.get()).clickMenuItem(android.R.id.home);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void onlyWhatsAppInIndonesianGivesTwoIndonesianTabs() throws Exception {
        device("com.whatsapp");
        app().getSharedPreferences("lagpreff", Context.MODE_PRIVATE).edit().putString("seletedlangg", "Bahasa Indonesia").apply();
        ActivityController<HomeTab> screen = openFromHome();
        ViewPager pager = screen.get().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("48 jam terakhir", "Disimpan di Telepon"), Arrays.asList(
                pager.getAdapter().getPageTitle(0).toString(), pager.getAdapter().getPageTitle(1).toString()));
        assertEquals("penghemat status", ((TextView) screen.get().getSupportActionBar().getCustomView()
                .findViewById(R.id.status_title)).getText().toString());
        tab(screen, StatusSaverFragment.class);
    }

    // T2
    @Test
    public void personalStatusesAreListedAfterTheFolderGrant() throws Exception {
        ActivityController<HomeTab> screen = personal();
        GridView grid = grid(tab(screen, StatusSaverFragment.class), R.id.grid);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getString("whatsapp_saf_uri", "").contains(".Statuses"));
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.videoPlay).getVisibility());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.videoPlay).getVisibility());
        assertEquals("c3.mp4", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.textviewimagename)).getText());
        // each cell is 120dp high and shows the status's picture
        View cell = grid.getChildAt(at(grid, "a1.jpg"));
        android.widget.ImageView picture = cell.findViewById(R.id.imageviewforsc);
        // the status picture, not the placeholder
        int placeholder = app().getDrawable(R.drawable.mask_3).getIntrinsicWidth();
        await("thumbnail shown", () -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() != placeholder);
        assertEquals(Math.round(120 * app().getResources().getDisplayMetrics().density), cell.getHeight());
    }

    @Test
    public void wrongFolderIsRefusedAtTheGrantThenTheRightOneIsTaken() throws Exception {
        device("com.whatsapp");
        ActivityController<HomeTab> screen = openFromHome();
        pickFolder(screen, "DCIM");
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app()).getString("whatsapp_saf_uri", ""));
        assertTrue(((TextView) dialog().findViewById(R.id.text)).getText().toString().startsWith("Wrong folder."));
        pickFolder(screen, WA);
        GridView grid = grid(tab(screen, StatusSaverFragment.class), R.id.grid);
        await("statuses listed", () -> grid.getAdapter().getCount() == 3);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse("no folder dialog is left", d.findViewById(R.id.btn_saf_grant) != null && d.isShowing());
        }
    }

    @Test
    public void noStatusesShowsTheEmptyStateThatOpensWhatsApp() throws Exception {
        device("com.whatsapp");
        for (File f : new File(ext(), WA).listFiles()) f.delete();
        ComponentName launcher = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        ActivityController<HomeTab> screen = openFromHome();
        pickFolder(screen, WA);
        View root = tab(screen, StatusSaverFragment.class).requireView();
        await("empty state", () -> root.findViewById(R.id.image11).getVisibility() == View.VISIBLE);
        assertEquals("No status found", ((TextView) root.findViewById(R.id.nofound)).getText().toString());
        root.findViewById(R.id.image11).performClick();
        assertEquals("com.whatsapp", shadowOf(screen.get()).getNextStartedActivity().getComponent().getPackageName());
    }

    // T2/T4 below Android 11: the legacy folders, no folder grant
    @Test
    public void belowAndroid11TheLegacyFoldersAreListedSharedSavedAndDeleted() throws Exception {
        int sdk = android.os.Build.VERSION.SDK_INT;
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 29);
        try {
            device("com.whatsapp");
            ActivityController<HomeTab> screen = openFromHome();
            GridView grid = grid(tab(screen, StatusSaverFragment.class), R.id.grid);
            await("statuses listed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
            ActionMode mode = longPress(grid, at(grid, "a1.jpg"));
            grid.setItemChecked(at(grid, "c3.mp4"), true);
            menu(mode, R.id.share);
            ArrayList<Uri> streams = shared(screen.get());
            assertEquals(2, streams.size());
            assertEquals("com.oblevan.editor.provider", streams.get(0).getAuthority());
            mode.finish();

            saveAndWait(longPress(grid, at(grid, "a1.jpg")), "Save Sucessfully");
            assertEquals(Arrays.asList("a1.jpg"), names(new File(ext(), "PixelDock/WhatsApp Statuses")));

            mode = longPress(grid, at(grid, "c3.mp4"));
            menu(mode, R.id.delete);
            confirm();
            await("video deleted", () -> !new File(ext(), WA + "/c3.mp4").exists());
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    // T3
    @Test
    public void imagesOpenInTheSwipeViewerAndVideosInThePlayer() throws Exception {
        ActivityController<HomeTab> screen = personal();
        GridView grid = grid(tab(screen, StatusSaverFragment.class), R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent image = startedOf(screen.get(), PageViewr.class);
        ViewPager pages = build(image).get().findViewById(R.id.status_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Activity player = build(startedOf(screen.get(), ViewVideoActivity.class)).get();
        assertTrue(ViewVideoActivity.mediaPath.startsWith("content://" + DOCS) && ViewVideoActivity.mediaPath.endsWith("c3.mp4"));
        assertNotNull(player.findViewById(R.id.videoview));
    }

    // T4
    @Test
    public void selectedStatusesAreSharedTogetherAndDeletedAfterConfirm() throws Exception {
        ActivityController<HomeTab> screen = personal();
        GridView grid = grid(tab(screen, StatusSaverFragment.class), R.id.grid);
        ActionMode mode = longPress(grid, 0);
        grid.setItemChecked(2, true);
        menu(mode, R.id.share);
        assertEquals(2, shared(screen.get()).size());
        mode.finish();

        mode = longPress(grid, 2);
        menu(mode, R.id.delete);
        confirm();
        await("video deleted", () -> !new File(ext(), WA + "/c3.mp4").exists());
        await("grid updated", () -> grid.getAdapter().getCount() == 2);
        assertTrue(new File(ext(), WA + "/a1.jpg").exists());
    }

    @Test
    public void selectAllIncludesTheLastItem() throws Exception {
        ActivityController<HomeTab> screen = personal();
        GridView grid = grid(tab(screen, StatusSaverFragment.class), R.id.grid);
        ActionMode mode = longPress(grid, 2);
        menu(mode, R.id.select_all);
        menu(mode, R.id.share);
        assertEquals(3, shared(screen.get()).size());
    }

    // T4/T5 below Android 11 with both apps
    @Test
    public void anItemUncheckedAfterSelectAllIsLeftOutAndBusinessStatusesAreDeleted() throws Exception {
        int sdk = android.os.Build.VERSION.SDK_INT;
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 29);
        try {
            device("com.whatsapp", "com.whatsapp.w4b");
            ActivityController<HomeTab> screen = openFromHome();
            for (androidx.fragment.app.Fragment tab : Arrays.asList(tab(screen, StatusSaverFragment.class), tab(screen, BusinessStatusFragment.class))) {
                GridView grid = grid(tab, R.id.grid);
                await("statuses listed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
                grid.setItemChecked(0, true);
                ActionMode mode = tab instanceof StatusSaverFragment ? StatusSaverFragment.activeActionMode : BusinessStatusFragment.actionMode;
                menu(mode, R.id.select_all);
                grid.setItemChecked(0, false);
                menu(mode, R.id.share);
                assertEquals(tab.getClass().getSimpleName(), 2, shared(screen.get()).size());
                mode.finish();
            }
            GridView business = grid(tab(screen, BusinessStatusFragment.class), R.id.grid);
            business.setItemChecked(at(business, "c3.mp4"), true);
            menu(BusinessStatusFragment.actionMode, R.id.delete);
            confirm();
            await("business video deleted", () -> !new File(ext(), WAB + "/c3.mp4").exists());
            await("grid updated", () -> business.getAdapter().getCount() == 2);
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void aStatusIsSavedIntoTheAppsPicturesFolderOnlyOnce() throws Exception {
        ActivityController<HomeTab> screen = personal();
        GridView grid = grid(tab(screen, StatusSaverFragment.class), R.id.grid);
        saveAndWait(longPress(grid, 0), "Save Successfully");
        assertEquals(Arrays.asList("a1.jpg"), names(saved()));
        assertTrue(new File(saved(), "a1.jpg").length() > 0);

        saveAndWait(longPress(grid, 0), "This Status is already saved.");
        assertEquals(1, StatusHost.Media.rows.size());
    }

    // T5
    @Test
    public void businessStatusesAreListedOpenedAndSaved() throws Exception {
        device("com.whatsapp.w4b");
        ActivityController<HomeTab> screen = openFromHome();
        assertEquals(2, ((ViewPager) screen.get().findViewById(R.id.pager)).getAdapter().getCount());
        pickFolder(screen, WAB);
        GridView grid = grid(tab(screen, BusinessStatusFragment.class), R.id.grid);
        await("business statuses listed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ViewPager pages = build(startedOf(screen.get(), BusinessPageViewer.class)).get().findViewById(R.id.status_pager);
        assertEquals(1, pages.getCurrentItem());

        grid.setItemChecked(2, true);
        ShadowToast.reset();
        menu(BusinessStatusFragment.actionMode, R.id.save);
        confirm();
        await("saved", () -> new File(new File(ext(), "Pictures/WAPunch/Status Saver by WAPunch"), "c3.mp4").length() == 8);
    }

    // T6
    @Test
    public void savedInPhoneListsTheSavedStatusesAndSharesAndDeletesThem() throws Exception {
        ActivityController<HomeTab> screen = personal();
        GridView grid = grid(tab(screen, StatusSaverFragment.class), R.id.grid);
        ActionMode mode = longPress(grid, 0);
        grid.setItemChecked(2, true);
        saveAndWait(mode, "Save Successfully");
        await("both saved", () -> names(saved()).size() == 2);

        away(screen, () -> { });
        GridView saved = grid(tab(screen, SavedStatusesFragment.class), R.id.saved_grid);
        assertEquals(2, saved.getAdapter().getCount());
        int image = saved.getAdapter().getItem(0).toString().endsWith(".jpg") ? 0 : 1;
        saved.getAdapter().getView(1 - image, null, saved).findViewById(R.id.imageviewforsc).performClick();
        assertTrue(startedOf(screen.get(), DisplayVideo.class).getStringExtra("filepath").endsWith("c3.mp4"));
        saved.getAdapter().getView(image, null, saved).findViewById(R.id.imageviewforsc).performClick();
        ActivityController<? extends Activity> viewer = build(startedOf(screen.get(), DisplayImage.class));

        shadowOf(viewer.get()).clickMenuItem(R.id.saved_status_share);
        Intent send = shadowOf(viewer.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.oblevan.editor.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        shadowOf(viewer.get()).clickMenuItem(R.id.saved_status_delete);
        assertNotNull("the system asks to confirm", shadowOf(viewer.get()).getLastIntentSenderRequest());
        StatusHost.Media.confirmDelete();
        shadowOf(viewer.get()).callOnActivityResult(301, Activity.RESULT_OK, null);
        assertTrue(viewer.get().isFinishing());
        assertEquals(Arrays.asList("c3.mp4"), names(saved()));
    }
}
