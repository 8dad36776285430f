package com.oblevan.editor.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.GridView;

import com.oblevan.editor.R;
import com.oblevan.editor.main.ui.MainActivity;
import com.oblevan.editor.utils.AppState;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStorageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the device holds around the app: WhatsApp's status files, the installed WhatsApp apps, the primary
 * storage volume, the system's external-storage documents provider and MediaStore, and the user's answers
 * to the system screens (folder picker, delete confirmation).
 */
final class StatusHost {
    static final String DOCS = "com.android.externalstorage.documents";
    static final String WA = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    static final String WAB = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
    static File ext() {
        return Environment.getExternalStorageDirectory();
    }

    private StatusHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs the given WhatsApp packages and gives each its status folder with two images, a video and .nomedia. */
    static void device(String... packages) throws IOException {
        AdsRemovedStore.setAdsRemoved(false);
        AppState.language = "English";
        AppState.imageItems.clear();
        AppState.videoItems.clear();
        com.oblevan.editor.statussaver.ui.StatusSaverFragment.activeActionMode = null;
        com.oblevan.editor.statussaver.ui.BusinessStatusFragment.actionMode = null;
        ShadowStorageManager storage = shadowOf((StorageManager) app().getSystemService(Context.STORAGE_SERVICE));
        storage.resetStorageVolumeList();
        storage.addStorageVolume(
                new StorageVolume("emulated;0", ext(), ext(), "Internal storage", true, false, true, false, false,
                        0, Process.myUserHandle(), null, null, Environment.MEDIA_MOUNTED));
        // the FileProvider keeps the storage roots of the first test in this process; this test's storage is another
        ((Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        Robolectric.setupContentProvider(Documents.class, DOCS);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app().getPackageManager()).installPackage(info);
            File dir = new File(ext(), pkg.equals("com.whatsapp") ? WA : WAB);
            dir.mkdirs();
            // the home screen checks the folder at the path it took when its class was loaded
            ((File) org.robolectric.util.ReflectionHelpers.getStaticField(MainActivity.class,
                    pkg.equals("com.whatsapp") ? "whatsappStatusDir" : "businessStatusDir")).mkdirs();
            image(new File(dir, "a1.jpg"));
            image(new File(dir, "b2.png"));
            write(new File(dir, "c3.mp4"), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            write(new File(dir, ".nomedia"), new byte[0]);
        }
        app().getSharedPreferences(app().getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putString("user_name", "Rani").apply();
        app().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).apply();
    }

    static void image(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Idles the main looper until the background work the screen started has come back. */
    static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The launcher, then the home screen's status saver tile: the screen it opens. */
    static ActivityController<com.oblevan.editor.statussaver.ui.HomeTab> openFromHome() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = build(launcher).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        MainActivity home = (MainActivity) build(startedOf(splash, MainActivity.class)).get();
        idle();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.whatsappStatus).performClick();
        Intent tile = startedOf(home, com.oblevan.editor.statussaver.ui.HomeTab.class);
        @SuppressWarnings("unchecked")
        ActivityController<com.oblevan.editor.statussaver.ui.HomeTab> tab =
                (ActivityController<com.oblevan.editor.statussaver.ui.HomeTab>) build(tile);
        idle();
        return tab;
    }

    static ActivityController<? extends Activity> build(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first intent the activity started for the given screen (the others it started are dropped). */
    static Intent startedOf(Activity from, Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " did not start " + screen.getSimpleName());
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        return dialog;
    }

    /** Grant in the folder dialog, then the user picks the given folder in the system picker and comes back. */
    static void pickFolder(ActivityController<? extends Activity> screen, String folder) {
        dialog().findViewById(R.id.btn_saf_grant).performClick();
        Intent picker = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // as on a device: the screen starts again (its own loading done), takes the result, then resumes
        screen.pause().stop().restart();
        await("loading on start done", () -> loaders(screen.get().getWindow().getDecorView()) == 0);
        shadowOf(screen.get()).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri(DOCS, "primary:" + folder)));
        screen.resume();
        idle();
    }

    /** The status loaders shown under the view. */
    private static int loaders(android.view.View view) {
        int shown = view.getId() == R.id.status_saver_grid_view_loader && view.getVisibility() == android.view.View.VISIBLE ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) shown += loaders(((android.view.ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    static <F extends androidx.fragment.app.Fragment> F tab(ActivityController<? extends Activity> screen, Class<F> cls) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen.get()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " tab");
    }

    static GridView grid(androidx.fragment.app.Fragment tab, int id) {
        return tab.requireView().findViewById(id);
    }

    /** The user leaves the screen for another one and comes back to it. */
    static void away(ActivityController<? extends Activity> screen, Runnable meanwhile) {
        screen.pause().stop();
        meanwhile.run();
        screen.restart().resume();
        idle();
    }

    static List<String> names(File dir) {
        String[] names = dir.list();
        List<String> list = names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
        list.sort(null);
        return list;
    }

    /** The system's external-storage documents provider over Robolectric's external storage. */
    public static class Documents extends ContentProvider {
        static File file(String documentId) {
            return new File(ext(), documentId.substring(documentId.indexOf(':') + 1));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String id = DocumentsContract.getDocumentId(uri);
            MatrixCursor cursor = new MatrixCursor(projection);
            File file = file(id);
            if (uri.getPath().endsWith("/children")) {
                for (String name : names(file)) row(cursor, projection, id + "/" + name, new File(file, name));
            } else if (file.exists()) {
                row(cursor, projection, id, file);
            }
            return cursor;
        }

        private static void row(MatrixCursor cursor, String[] projection, String id, File file) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case DocumentsContract.Document.COLUMN_DOCUMENT_ID: row[i] = id; break;
                    case DocumentsContract.Document.COLUMN_DISPLAY_NAME: row[i] = file.getName(); break;
                    case DocumentsContract.Document.COLUMN_MIME_TYPE:
                        row[i] = file.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR
                                : file.getName().endsWith(".mp4") ? "video/mp4" : file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
                        break;
                    case DocumentsContract.Document.COLUMN_FLAGS:
                        row[i] = DocumentsContract.Document.FLAG_SUPPORTS_DELETE | DocumentsContract.Document.FLAG_SUPPORTS_WRITE
                                | DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE;
                        break;
                    case DocumentsContract.Document.COLUMN_SIZE: row[i] = file.length(); break;
                    case DocumentsContract.Document.COLUMN_LAST_MODIFIED: row[i] = file.lastModified(); break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!"android:deleteDocument".equals(method)) return null;
            Uri uri = extras.getParcelable("uri");
            file(DocumentsContract.getDocumentId(uri)).delete();
            return new Bundle();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The system's MediaStore: rows are files under external storage at RELATIVE_PATH/DISPLAY_NAME. */
    public static class Media extends ContentProvider {
        static final Map<Long, File> rows = new HashMap<>();
        static final List<Uri> deleteRequested = new ArrayList<>();

        @Override
        public boolean onCreate() {
            rows.clear();
            deleteRequested.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(new File(ext(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)),
                    values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            long id = rows.size() + 1;
            rows.put(id, file);
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(rows.get(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            for (Map.Entry<Long, File> row : rows.entrySet()) {
                if (row.getValue().getAbsolutePath().equals(args[0])) cursor.addRow(new Object[]{String.valueOf(row.getKey())});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            File file = rows.remove(ContentUris.parseId(uri));
            return file != null && file.delete() ? 1 : 0;
        }

        /** MediaStore.createDeleteRequest: the system's confirmation screen as a pending intent. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            android.content.ClipData clip = extras.getParcelable("clip_data");
            for (int i = 0; i < clip.getItemCount(); i++) deleteRequested.add(clip.getItemAt(i).getUri());
            Bundle result = new Bundle();
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                    new Intent("android.provider.action.DELETE_CONFIRM"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        /** The user confirms the system's delete dialog: the requested rows go. */
        static void confirmDelete() {
            for (Uri uri : deleteRequested) app().getContentResolver().delete(uri, null, null);
            deleteRequested.clear();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
