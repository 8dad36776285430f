/*
 * Shows the status images and videos saved by the package com.whatsapp.w4b in a selectable grid,
 * and lets the user open, save, share or delete them. Each time the fragment starts,
 * loadStatusesInBackground runs loadStatuses on a worker thread and then posts the results to the
 * main thread. There they are published into the shared AppState lists, and setupGrid rebuilds the
 * adapter. On Android 11 and later, files are reached through a tree URI that is persisted in
 * preferences. That URI is obtained through showAccessDialog, requestStorageAccess and
 * onActivityResult, with request code 202. Older versions list two folders directly. A modal
 * multi-choice action mode, handled by StatusSelectionListener, works on the adapter's selection
 * and reuses the same AppState lists that the grid and the viewers index by position.
 */
package com.oblevan.editor.statussaver.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.oblevan.editor.MyApplication;
import com.oblevan.editor.R;
import com.oblevan.editor.adapter2.StatusFileAdapter;
import com.oblevan.editor.model2.MediaItem;
import com.oblevan.editor.main.ui.MainActivity;
import com.oblevan.editor.statussaver.util.StatusFileActions;
import com.oblevan.editor.utils.AppState;
import com.oblevan.editor.utils.ads.InterstitialAdHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.GifImageView;

/**
 * The view fields are bound in onCreateView and must exist before onStart, because
 * loadStatusesInBackground changes loaderView and the empty-state views right away.
 */
public class BusinessStatusFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the position it is given.
     */
    public static String argKey = "status_a";
    /**
     * The selection action mode that is open, if any. onCreateActionMode sets it and
     * onDestroyActionMode clears it. It is static so that finishActionMode can close it without a
     * fragment instance, which means all instances share it.
     */
    public static ActionMode actionMode;
    /**
     * Grid scroll state saved just before a save or delete task starts. The task restores it after
     * resetting the adapter, so the grid does not jump back to the top.
     */
    Parcelable gridState;
    TextView descriptionView;
    TextView noFoundView;
    TextView openWhatsAppView;
    ImageView noStatusImage;
    /**
     * Replaced as a whole on the main thread by the runnable that loadStatuses posts. The adapter
     * built in setupGrid is given this list, and the selection listener indexes it by grid
     * position.
     */
    private ArrayList<MediaItem> mediaItems = new ArrayList<>();
    private StatusFileAdapter adapter;
    private GridView gridView;
    private InterstitialAdHandler interstitialAdHandler;
    private GifImageView loaderView;
    private AlertDialog safDialog;
    private Context context;
    /**
     * Entries listed from the second folder, under Android/media, with the first .nomedia entry
     * removed; used below Android 11.
     */
    private File[] mediaStatusFiles;
    /**
     * Entries listed from the folder named by the wp_business_foldername resource, with the first
     * .nomedia entry removed; used below Android 11.
     */
    private File[] statusFiles;
    /**
     * Raw File equivalents of the SAF documents. Index i here matches index i in safDocuments,
     * because loadSafStatuses appends to both lists together.
     */
    private File[] safStatusFiles;
    /**
     * SAF documents for the current statuses, published as AppState.videoItems. On Android 11 and
     * later, grid positions index this list for open, save, share and delete.
     */
    private ArrayList<androidx.documentfile.provider.DocumentFile> safDocuments = new ArrayList<>();
    private SharedPreferences preferences;
    /**
     * The dialog strings below are set per language in onCreateView. Titles and button labels
     * carry font tags, which Html.fromHtml renders as black text.
     */
    String confirmTitle;
    String saveMessage;
    String saveButtonText;
    String cancelButtonText;
    String deleteMessage;
    String deleteButtonText;
    /**
     * Created in onCreateView and driven by the delete task to show progress.
     */
    private ProgressDialog progressDialog = null;

    /**
     * On Android 10 and later, builds the system folder-picker intent for the primary volume. Its
     * initial location is the .Statuses folder, so the user starts where access is needed. On
     * older versions nothing happens. The chosen tree comes back to onActivityResult.
     */
    private void requestStorageAccess() {
        StorageManager storageManager = (StorageManager) getActivity().getSystemService(
                Context.STORAGE_SERVICE);

        // Document URI on the external-storage provider for the .Statuses folder under the primary
        // volume's Android/media tree.
        Uri statusesFolderUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + "Android" + "/media/com.whatsapp.w4b/WhatsApp Business/Media/" + ".Statuses");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StorageVolume storageVolume = storageManager.getPrimaryStorageVolume();
            Intent intent = storageVolume.createOpenDocumentTreeIntent();

            Uri uri = (Uri) intent.getParcelableExtra("android.provider.extra.INITIAL_URI");

            String scheme = uri.toString();

            scheme = scheme.replace("/root/", "/document/");

            scheme += "%3A/" + "Android" + "/media/com.whatsapp.w4b/WhatsApp Business/Media/" + ".Statuses";

            // Replaces the picker's default starting location with the .Statuses folder URI built
            // above.
            intent.putExtra("android.provider.extra.INITIAL_URI", statusesFolderUri);


            // Asks for read, write, prefix and persistable grants. The persistable grant is what
            // allows onActivityResult to call takePersistableUriPermission, so access survives
            // restarts.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

            // Request code 202 is the value onActivityResult checks to recognise this picker's
            // result.
            startActivityForResult(intent, 202);
        }
    }

    /**
     * Checks the app's persisted URI grants for an exact string match that has both read and write
     * access. For example, a stored URI whose grant is read-only returns false, and
     * checkSafPermission then shows the access dialog again.
     */
    private boolean hasPersistedPermission(String uriString) {
        List<UriPermission> persistedUriPermissions = context.getContentResolver().getPersistedUriPermissions();
        for (int i = 0; i < persistedUriPermissions.size(); i++) {
            if (persistedUriPermissions.get(i).getUri().toString().equals(uriString) && persistedUriPermissions.get(i).isWritePermission() && persistedUriPermissions.get(i).isReadPermission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the access dialog when no tree URI has been stored yet, or when the stored one is no
     * longer among the persisted grants. onCreateView calls this only on Android 11 and later.
     */
    private void checkSafPermission() {
        String safUri = preferences.getString("whatsapp_business_saf_uri", "");
        if (safUri.equals("") || hasPersistedPermission(safUri) == false) {
            Log.e("BusinessStatusFragment", "===WHATSAPP_BUSINESS_SAF_URI" + safUri);

            showAccessDialog(false);
        }
    }

    /**
     * Walks every installed application and returns true as soon as one has the target package
     * name. An empty list returns false.
     */
    private boolean isWhatsAppBusinessInstalled() {
        final PackageManager pm = getContext().getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals("com.whatsapp.w4b")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts FolderCreatorTask and returns without waiting, so the folder may not exist yet when
     * this call returns.
     */
    public static void startFolderCreation() {

        new FolderCreatorTask().execute();
    }

    /**
     * Does nothing when no selection mode is open. Finishing the mode triggers
     * onDestroyActionMode, which clears the static field and the adapter's selection.
     */
    public static void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Builds a new adapter over the current mediaItems each time, so a reload fully replaces what
     * the grid shows. Multiple-modal choice mode means a long press starts the action mode handled
     * by StatusSelectionListener.
     */
    private void setupGrid() {


        adapter = new StatusFileAdapter(getActivity(), R.layout.rowforstatusfragment, mediaItems, 2);
        gridView.setAdapter(adapter);
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(new StatusSelectionListener());

        // Scrolls back to the last opened item. Its position is kept in
        // MainActivity.selectedPosition, which the click handler below updates.
        gridView.setSelection(MainActivity.selectedPosition);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // AppState.videoPaths is published together with mediaItems and in the same order,
                // so a grid position indexes both.
                String str = AppState.videoPaths.get(position);
                MainActivity.selectedPosition = position;
                // Extension taken after the last dot and prefixed with a dot. For example,
                // "/a/b/c.JPG" gives ".JPG". A path without a dot gives lastIndexOf -1, so the
                // whole path gets a dot in front, matches nothing and is opened as a video.
                String s = "." + str.substring(str.lastIndexOf(".") + 1);
                // The comparison is case-sensitive against a fixed list. Any extension not listed,
                // ".Jpg" for example, takes the video branch.
                if (s.equals(".png") || s.equals(".PNG") || s.equals(".jpg") || s.equals(".JPG") || s.equals(".jpeg") || s.equals(".JPEG") || s.equals(".gif") || s.equals(".GIF") || s.equals(".bmp") || s.equals(".BMP")
                        || s.equals(".webp") || s.equals(".WEBP") || s.equals(".jfif") || s.equals(".JFIF") || s.equals(".Exif") || s.equals(".TIFF") || s.equals(".tiff") || s.equals(".PPM")
                        || s.equals(".ppm") || s.equals(".pgm") || s.equals(".PGM") || s.equals(".PBM") || s.equals(".pbm") || s.equals(".pnm") || s.equals(".PNM") || s.equals(".WebP") || s.equals(".HEIF")
                        || s.equals(".heif") || s.equals(".BAT") || s.equals(".bat") || s.equals(".BPG") || s.equals(".bpg")) {
                    // The image viewer receives an index into AppState.savedPaths, which lists
                    // only images, not the grid position. For example, a grid of [a.mp4, b.jpg]
                    // gives savedPaths [b.jpg], so tapping position 1 sends id 0.
                    Intent i = new Intent(getActivity(), BusinessPageViewer.class);


                    // On Android 11 and later, savedPaths holds document URI strings, so the
                    // tapped SAF document's URI is compared. On older versions it holds file
                    // paths, so the item's path is compared.
                    for (int b = 0; b < AppState.savedPaths.size(); b++) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            if (AppState.savedPaths.get(b).equals(AppState.videoItems.get(position).getUri().toString())) {
                                i.putExtra("id", b);
                                startActivity(i);
                            }
                        } else {
                            if (AppState.savedPaths.get(b).equals(mediaItems.get(position).getPath())) {
                                i.putExtra("id", b);
                                startActivity(i);
                            }

                        }
                    }
                } else {
                    // The video viewer gets its source through the static
                    // ViewVideoActivity.mediaPath, not through an extra. That source is a content
                    // URI string on Android 11 and later, and a file path otherwise.
                    Intent i = new Intent(getActivity(), ViewVideoActivity.class);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        ViewVideoActivity.mediaPath = AppState.videoItems.get(position).getUri().toString();
                    } else {
                        ViewVideoActivity.mediaPath = str;
                    }
                    startActivity(i);
                }
            }
        });

        // With no items, the hint text, image and open-app link are shown. In both branches the
        // loader that loadStatusesInBackground made visible is hidden.
        if (gridView.getAdapter().isEmpty()) {

            descriptionView.setVisibility(View.VISIBLE);
            noFoundView.setVisibility(View.VISIBLE);
            noStatusImage.setVisibility(View.VISIBLE);
            openWhatsAppView.setVisibility(View.VISIBLE);
            loaderView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.GONE);
            noFoundView.setVisibility(View.GONE);
            noStatusImage.setVisibility(View.GONE);
            openWhatsAppView.setVisibility(View.GONE);
            loaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the executor thread. It builds three new lists locally and publishes them only in
     * one runnable posted to the main thread, so the grid and AppState never see a half-filled
     * list.
     */
    private void loadStatuses(Handler handler) {
        ArrayList<MediaItem> items = new ArrayList<>();
        ArrayList<String> videoPaths = new ArrayList<>();
        ArrayList<String> savedPaths = new ArrayList<>();


        // On Android 11 and later, statuses come only from the persisted tree URI, and the direct
        // folder listing below is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            String safUri = preferences.getString("whatsapp_business_saf_uri", "");
            if (!safUri.equals("")) {
                if (hasPersistedPermission(safUri)) {
                    // Refreshes safStatusFiles and safDocuments. If no URI is stored or its grant
                    // is gone, these fields keep their previous values, which start as null and an
                    // empty list.
                    loadSafStatuses(Uri.parse(safUri));
                }
            }

            // safStatusFiles and safDocuments are parallel, so the index i used here also picks
            // the matching document below.
            if (safStatusFiles != null && safStatusFiles.length > 0) {
                Log.e("BusinessStatusFragment", "=wb=" + safStatusFiles[0].getAbsolutePath());
                for (int i = 0; i < safStatusFiles.length; i++) {

                    // Each status becomes a grid item built from its raw file path, and the same
                    // path is added to videoPaths at the same index.
                    final MediaItem videoItem = new MediaItem(safStatusFiles[i].getAbsolutePath());
                    videoPaths.add(videoItem.getPath());
                    items.add(videoItem);
                    String str = safStatusFiles[i].getAbsolutePath();
                    String s = "." + str.substring(str.lastIndexOf(".") + 1);
                    if (s.equals(".png") || s.equals(".PNG") || s.equals(".jpg") || s.equals(".JPG") || s.equals(".jpeg") || s.equals(".JPEG") || s.equals(".gif") || s.equals(".GIF") || s.equals(".bmp") || s.equals(".BMP")
                            || s.equals(".webp") || s.equals(".WEBP") || s.equals(".jfif") || s.equals(".JFIF") || s.equals(".Exif") || s.equals(".TIFF") || s.equals(".tiff") || s.equals(".PPM")
                            || s.equals(".ppm") || s.equals(".pgm") || s.equals(".PGM") || s.equals(".PBM") || s.equals(".pbm") || s.equals(".pnm") || s.equals(".PNM") || s.equals(".WebP") || s.equals(".HEIF")
                            || s.equals(".heif") || s.equals(".BAT") || s.equals(".bat") || s.equals(".BPG") || s.equals(".bpg")) {
                        // For images, the document URI string is recorded, not the path.
                        // onItemClick compares this value to find the viewer index.
                        savedPaths.add(safDocuments.get(i).getUri().toString());
                    }


                }
            }
        } else {
            // Legacy location: external storage root plus the folder named by a string resource,
            // then .Statuses. Its entries come before those of the second folder in the combined
            // lists.
            File statusFolder = new File(Environment.getExternalStorageDirectory() + getActivity().getResources().getString(R.string.wp_business_foldername), ".Statuses");
            // Second location, under Android/media. Both folders are scanned when present, and
            // their entries are appended in this order.
            File mediaStatusFolder = new File(Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media", ".Statuses");

            if (statusFolder.isDirectory()) {

                // listFiles returns null on an I/O error, and that case is treated as an empty
                // folder.
                this.statusFiles = statusFolder.listFiles();
                if (statusFiles == null) statusFiles = new File[0];

                // Finds the first entry whose path contains ".nomedia". Only that one entry is
                // removed, because it is a marker and not a status.
                int nomedia = -1;
                for (int i = 0; i < statusFiles.length; i++) {
                    if (statusFiles[i].getAbsolutePath().contains(".nomedia")) {
                        nomedia = i;
                        break;
                    }
                }

                // Arrays have a fixed size, so removal goes through a list. Because nomedia is an
                // int, list.remove(int) removes by index, not by value.
                if (nomedia != -1) {
                    List<File> list = new ArrayList<File>();
                    Collections.addAll(list, statusFiles);
                    list.remove(nomedia);
                    this.statusFiles = list.toArray(new File[list.size()]);
                }

                for (int i = 0; i < statusFiles.length; i++) {
                    final MediaItem videoItem = new MediaItem(statusFiles[i].getAbsolutePath());
                    videoPaths.add(videoItem.getPath());
                    items.add(videoItem);
                    String str = statusFiles[i].getAbsolutePath();
                    String s = "." + str.substring(str.lastIndexOf(".") + 1);
                    if (s.equals(".png") || s.equals(".PNG") || s.equals(".jpg") || s.equals(".JPG") || s.equals(".jpeg") || s.equals(".JPEG") || s.equals(".gif") || s.equals(".GIF") || s.equals(".bmp") || s.equals(".BMP")
                            || s.equals(".webp") || s.equals(".WEBP") || s.equals(".jfif") || s.equals(".JFIF") || s.equals(".Exif") || s.equals(".TIFF") || s.equals(".tiff") || s.equals(".PPM")
                            || s.equals(".ppm") || s.equals(".pgm") || s.equals(".PGM") || s.equals(".PBM") || s.equals(".pbm") || s.equals(".pnm") || s.equals(".PNM") || s.equals(".WebP") || s.equals(".HEIF")
                            || s.equals(".heif") || s.equals(".BAT") || s.equals(".bat") || s.equals(".BPG") || s.equals(".bpg")) {
                        savedPaths.add(statusFiles[i].getAbsolutePath());
                    }
                }
            }


            // The same filtering and collection as for the legacy folder, appended to the same
            // three lists.
            if (mediaStatusFolder.exists() && mediaStatusFolder.isDirectory()) {

                mediaStatusFiles = mediaStatusFolder.listFiles();
                if (mediaStatusFiles == null) mediaStatusFiles = new File[0];

                int nomedia = -1;
                for (int i = 0; i < mediaStatusFiles.length; i++) {
                    if (mediaStatusFiles[i].getAbsolutePath().contains(".nomedia")) {
                        nomedia = i;
                        break;
                    }
                }

                if (nomedia != -1) {
                    List<File> list = new ArrayList<File>();
                    Collections.addAll(list, mediaStatusFiles);
                    list.remove(nomedia);
                    mediaStatusFiles = list.toArray(new File[list.size()]);
                }

                for (int i = 0; i < mediaStatusFiles.length; i++) {

                    final MediaItem videoItem = new MediaItem(mediaStatusFiles[i].getAbsolutePath());
                    videoPaths.add(videoItem.getPath());
                    items.add(videoItem);
                    String str = mediaStatusFiles[i].getAbsolutePath();
                    String s = "." + str.substring(str.lastIndexOf(".") + 1);
                    if (s.equals(".png") || s.equals(".PNG") || s.equals(".jpg") || s.equals(".JPG") || s.equals(".jpeg") || s.equals(".JPEG") || s.equals(".gif") || s.equals(".GIF") || s.equals(".bmp") || s.equals(".BMP")
                            || s.equals(".webp") || s.equals(".WEBP") || s.equals(".jfif") || s.equals(".JFIF") || s.equals(".Exif") || s.equals(".TIFF") || s.equals(".tiff") || s.equals(".PPM")
                            || s.equals(".ppm") || s.equals(".pgm") || s.equals(".PGM") || s.equals(".PBM") || s.equals(".pbm") || s.equals(".pnm") || s.equals(".PNM") || s.equals(".WebP") || s.equals(".HEIF")
                            || s.equals(".heif") || s.equals(".BAT") || s.equals(".bat") || s.equals(".BPG") || s.equals(".bpg")) {
                        savedPaths.add(mediaStatusFiles[i].getAbsolutePath());
                    }
                }


            }
        }

        // Publishing and setupGrid both run on the main thread. AppState.videoItems is set to
        // safDocuments on every version, so below Android 11 it is whatever that field holds,
        // initially an empty list.
        handler.post(() -> {
            mediaItems = items;
            AppState.videoPaths = videoPaths;
            AppState.savedPaths = savedPaths;
            AppState.videoItems = safDocuments;
            setupGrid();
        });
    }


    /**
     * context and preferences are assigned before checkSafPermission runs near the end, because
     * that method reads both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status1, container, false);
        // Created once per view and reused by each delete task for its progress display.
        this.progressDialog = new ProgressDialog(getActivity());

        context = getContext();

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        // The save folder for older Android versions is requested each time the view is created.
        // The call returns before the folder exists.
        startFolderCreation();


        gridView = view.findViewById(R.id.grid);

        this.loaderView = view.findViewById(R.id.status_saver_grid_view_loader);
        // Hidden until onStart starts a load and shows it.
        loaderView.setVisibility(View.GONE);

        descriptionView = view.findViewById(R.id.description);
        noFoundView = view.findViewById(R.id.nofound);
        noStatusImage = view.findViewById(R.id.no_status_img);

        openWhatsAppView = view.findViewById(R.id.image11);
        openWhatsAppView.setText("Open WhatsApp Business");
        LinearLayout last24HoursLayout = view.findViewById(R.id.ll_last_24_hours);
        TextView last24HoursView = view.findViewById(R.id.last_24_hours);


        // "English" selects the English strings. Any other value of AppState.language gets the
        // second set. With both preference flags set, only the label text changes. With only
        // "whatsappbusiness" set, the label changes and its row is hidden. With neither flag set,
        // the label keeps its inflated text.
        if (AppState.language.equals("English")) {
            if (preferences.getBoolean("whatsappbusiness", false) && preferences.getBoolean("whatsapponly", false)) {
                last24HoursView.setText("Last 24 Hours");
            } else if (preferences.getBoolean("whatsappbusiness", false)) {
                last24HoursView.setText("Last 48 Hours");
                last24HoursLayout.setVisibility(View.GONE);
            }

            noFoundView.setText("No status found");
            descriptionView.setText("Go view some statuses on your WhatsApp Business and we'll save them here automatically.");
            // Wrapped in font tags because the dialogs pass these strings through Html.fromHtml.
            confirmTitle = "<font color='#000000'>" + "Confirm" + "</font>";
            saveMessage = "Do you want to save selected image files";
            deleteMessage = "Do you want to delete selected images files";
            deleteButtonText = "<font color='#000000'>" + "Delete" + "</font>";
            saveButtonText = "<font color='#000000'>" + "Save" + "</font>";
            cancelButtonText = "<font color='#000000'>" + "Cancel" + "</font>";
        } else {
            if (preferences.getBoolean("whatsappbusiness", false) && preferences.getBoolean("whatsapponly", false)) {
                last24HoursView.setText("24 jam terakhir");
            } else if (preferences.getBoolean("whatsappbusiness", false)) {
                last24HoursView.setText("48 jam terakhir");
                last24HoursLayout.setVisibility(View.GONE);
            }

            noFoundView.setText("tidak ada status yang ditemukan");
            descriptionView.setText("Pergi melihat beberapa status di WhatsApp Business Anda dan kami akan menyimpannya di sini secara otomatis");
            confirmTitle = "<font color='#000000'>" + "Konfirmasi" + "</font>";
            saveMessage = "Apakah Anda ingin menyimpan file gambar yang dipilih";
            saveButtonText = "<font color='#000000'>" + "Menyimpan" + "</font>";
            cancelButtonText = "<font color='#000000'>" + "Membatalkan" + "</font>";
            deleteMessage = "Apakah Anda ingin menghapus file gambar yang dipilih";
            deleteButtonText = "<font color='#000000'>" + "Menghapus" + "</font>";
        }


        openWhatsAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsAppBusiness(getActivity());
            }
        });

        // Prompts for folder access when none is persisted. Loading still runs in onStart and
        // finds no SAF files until access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) checkSafPermission();

        // The interstitial is loaded here so it is ready when SaveStatusTask.onPostExecute shows
        // it.
        interstitialAdHandler = new InterstitialAdHandler(getContext(), getActivity());
        interstitialAdHandler.loadAds(getContext());


        return view;
    }

    /**
     * Reloads every time the fragment becomes visible, so statuses viewed in the other app show up
     * after switching back.
     */
    @Override
    public void onStart() {
        super.onStart();

        loadStatusesInBackground();
    }


    /**
     * Handles the grid's modal multi-select. Checked positions are mirrored into the adapter, and
     * the menu actions read the selection back through adapter.getSelectedItems.
     */
    class StatusSelectionListener implements AbsListView.MultiChoiceModeListener {

        ArrayList<String> selectedPaths;
        boolean assertionsDisabled = true;

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Item ids come from R.menu.menu_delete, which onCreateActionMode inflates. Unknown
            // ids return false and leave the mode open.
            switch (item.getItemId()) {

                case R.id.save:


                    // Saving only starts after the user confirms. Cancelling finishes the mode,
                    // which clears the selection.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(Html.fromHtml(confirmTitle))
                            .setMessage(saveMessage)
                            .setPositiveButton(Html.fromHtml(saveButtonText), new DialogInterface.OnClickListener() {
                                @SuppressLint("StaticFieldLeak")
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {


                                    // Scroll state is captured before the task, because
                                    // onPostExecute resets the adapter on the grid.
                                    gridState = gridView.onSaveInstanceState();

                                    new SaveStatusTask().execute();


                                }

                                // Copies each selected status to shared storage in the background.
                                // Android 11 and later write through MediaStore, and older
                                // versions copy files into the save folder.
                                class SaveStatusTask extends AsyncTask<Void, Void, Void> {
                                    @Override
                                    protected Void doInBackground(Void[] voids) {
                                        // A sparse array keyed by grid position. keyAt gives the
                                        // position, and valueAt tells whether that position is
                                        // still checked.
                                        SparseBooleanArray selectedItems = BusinessStatusFragment.this.adapter.getSelectedItems();

                                        // Walks the entries from the last to the first. Only
                                        // entries whose value is true are processed.
                                        int lastIndex = selectedItems.size() - 1;

                                        for (int i = lastIndex; i >= 0; i--) {
                                            if (selectedItems.valueAt(i)) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                    File statusSaver = new File(Environment.getExternalStorageDirectory() + "Pictures/WAPunch/Status Saver by WAPunch");
                                                    try {
                                                        // On Android 11 and later, the grid position indexes
                                                        // AppState.videoItems, which holds the SAF documents
                                                        // published by loadStatuses.
                                                        androidx.documentfile.provider.DocumentFile statusFile = AppState.videoItems.get(selectedItems.keyAt(i));

                                                        // MIME type looked up from the text after the last
                                                        // dot of the name. For example, "a.jpg" gives
                                                        // "image/jpeg", and an extension unknown to
                                                        // MimeTypeMap gives null.
                                                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(statusFile.getName().substring(statusFile.getName().lastIndexOf(".") + 1));

                                                        // This check uses contains on the name instead of
                                                        // matching the extension, so a name with ".jpg"
                                                        // anywhere in it takes the image branch.
                                                        if (statusFile.getName().contains(".png") || statusFile.getName().contains(".PNG") || statusFile.getName().contains(".jpg") || statusFile.getName().contains(".JPG") ||
                                                                statusFile.getName().contains(".jpeg") || statusFile.getName().contains(".JPEG") || statusFile.getName().contains(".gif") || statusFile.getName().contains(".GIF") || statusFile.getName().contains(".bmp")
                                                                || statusFile.getName().contains(".BMP") || statusFile.getName().contains(".webp") || statusFile.getName().contains(".WEBP") || statusFile.getName().contains(".jfif") || statusFile.getName().contains(".JFIF") || statusFile.getName().contains(".Exif") ||
                                                                statusFile.getName().contains(".TIFF") || statusFile.getName().contains(".tiff") || statusFile.getName().contains(".PPM") || statusFile.getName().contains(".ppm") || statusFile.getName().contains(".pgm") ||
                                                                statusFile.getName().contains(".PGM") || statusFile.getName().contains(".PBM") || statusFile.getName().contains(".pbm") || statusFile.getName().contains(".pnm") || statusFile.getName().contains(".PNM") ||
                                                                statusFile.getName().contains(".WebP") || statusFile.getName().contains(".HEIF") || statusFile.getName().contains(".heif") || statusFile.getName().contains(".BAT") || statusFile.getName().contains(".bat") ||
                                                                statusFile.getName().contains(".BPG") || statusFile.getName().contains(".bpg")) {
                                                            // Skips the save when a file with the same name
                                                            // already exists in the Pictures status-saver
                                                            // folder, and tells the user it is already saved.
                                                            if (!new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + "/WAPunch/Status Saver by WAPunch/" + statusFile.getName()).exists()) {
                                                                // The image is decoded from the document's content
                                                                // URI and then re-encoded by saveImage, not copied
                                                                // byte for byte.
                                                                Bitmap bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), statusFile.getUri()));
                                                                saveImage(context, bitmap, mimeType, statusFile.getName());
                                                                // Toasts are posted to the main looper because
                                                                // doInBackground runs off the UI thread.
                                                                Handler handler = new Handler(Looper.getMainLooper());
                                                                handler.post(new Runnable() {
                                                                    public void run() {
                                                                        Toast.makeText(BusinessStatusFragment.this.context, "Save Successfully", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                            } else {
                                                                Handler handler = new Handler(Looper.getMainLooper());
                                                                handler.post(new Runnable() {
                                                                    public void run() {
                                                                        Toast.makeText(BusinessStatusFragment.this.context, "This Status is already saved.", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                            }
                                                        } else {
                                                            // Non-images are streamed byte for byte by saveVideo
                                                            // under their original name and MIME type.
                                                            saveVideo(context, statusFile.getUri(), mimeType, statusFile.getName());
                                                        }
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    // Below Android 11, the destination is the same
                                                    // folder FolderCreatorTask creates: the storage root
                                                    // plus the save_foldername_with resource, then
                                                    // /WhatsApp Statuses.
                                                    String parentFolder = String.valueOf(Environment.getExternalStorageDirectory());
                                                    String dirPath = parentFolder + MyApplication.getInstance().getResources().getString(R.string.save_foldername_with) + "/WhatsApp Statuses";
                                                    File dir = new File(dirPath);
                                                    SimpleDateFormat sdf = new SimpleDateFormat("MMddyyhhmmss");
                                                    String currentDateAndTime = sdf.format(new Date());
                                                    String fileName = "status_" + currentDateAndTime + "." + "png";
                                                    // Copies from the selected item's file path into
                                                    // that folder through the adapter's helper.
                                                    BusinessStatusFragment.this.adapter.copyRecursively(BusinessStatusFragment.this.adapter.getItem(selectedItems.keyAt(i)).getPath(), dir.getPath());
                                                }
                                            }
                                        }
                                        return null;
                                    }

                                    /**
                                     * Runs on the main thread after all items are handled. On
                                     * Android 11 and later the per-item toasts were already shown,
                                     * so the summary toast appears only on older versions.
                                     */
                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        interstitialAdHandler.showAd();

                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                            Toast.makeText(getActivity(), "Save Sucessfully", Toast.LENGTH_SHORT).show();
                                        }

                                        adapter.notifyDataSetChanged();
                                        // Setting the adapter again redraws the grid from the
                                        // start, which is why gridState is restored afterwards.
                                        gridView.setAdapter(adapter);
                                        // Finishing the mode runs onDestroyActionMode, which
                                        // clears the adapter selection and the static actionMode.
                                        // The check below normally finds it null.
                                        mode.finish();
                                        if (gridState != null) gridView.onRestoreInstanceState(gridState);
                                        if (actionMode != null) {
                                            actionMode.finish();
                                        }
                                        // The empty-state views are recomputed the same way as in
                                        // setupGrid.
                                        if (gridView.getAdapter().isEmpty()) {

                                            descriptionView.setVisibility(View.VISIBLE);
                                            noFoundView.setVisibility(View.VISIBLE);
                                            noStatusImage.setVisibility(View.VISIBLE);
                                            openWhatsAppView.setVisibility(View.VISIBLE);
                                        } else {
                                            descriptionView.setVisibility(View.GONE);
                                            noFoundView.setVisibility(View.GONE);
                                            noStatusImage.setVisibility(View.GONE);
                                            openWhatsAppView.setVisibility(View.GONE);

                                        }
                                    }

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                    }


                                }

                                // Creates a MediaStore image record in Pictures under the
                                // status-saver subfolder, then compresses the bitmap into it. The
                                // format follows the MIME type: image/jpeg gives JPEG, image/webp
                                // gives lossy WebP, and anything else gives PNG, always at quality
                                // 95. For "a.jpg", that means a JPEG record compressed as JPEG.
                                private void saveImage(Context context, Bitmap bitmap, String imageType, String displayName) throws IOException {
                                    if (!new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + "/WAPunch/Status Saver by WAPunch/" + displayName).exists()) {
                                        OutputStream fos;
                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                                        values.put(MediaStore.MediaColumns.MIME_TYPE, imageType);
                                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "WAPunch/Status Saver by WAPunch/");
                                        ContentResolver resolver = context.getContentResolver();
                                        Uri imageUri = null;
                                        try {
                                            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                            // insert returns null when the record cannot be
                                            // created. That case becomes an IOException, and the
                                            // caller catches it per item.
                                            if (imageUri == null) {
                                                throw new IOException("Failed to create new MediaStore record.");
                                            }

                                            fos = resolver.openOutputStream(imageUri);
                                            try {
                                                if (fos == null) {
                                                    throw new IOException("Failed to open output stream.");
                                                }
                                                // compress returns false when the bitmap cannot be
                                                // written, and that is also turned into an
                                                // IOException.
                                                if (!bitmap.compress("image/jpeg".equals(imageType) ? Bitmap.CompressFormat.JPEG : "image/webp".equals(imageType) ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.PNG, 95, fos)) {
                                                    throw new IOException("Failed to save bitmap.");
                                                }
                                            } finally {
                                                if (fos != null) {
                                                    fos.close();
                                                }
                                            }
                                        } catch (IOException e) {
                                            // Deletes the half-created record and then rethrows,
                                            // so SaveStatusTask's catch still sees the failure.
                                            if (imageUri != null) {
                                                // Don't leave an orphan entry in the MediaStore
                                                resolver.delete(imageUri, null, null);
                                            }
                                            throw e;
                                        }
                                    }
                                }

                                // Same flow as saveImage, but the record goes into the video
                                // collection, still under Pictures, and the content is copied raw.
                                private void saveVideo(Context context, Uri videoUri, String imageType, String displayName) throws IOException {
                                    if (!new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + "/WAPunch/Status Saver by WAPunch/" + displayName).exists()) {
                                        OutputStream fos;
                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                                        values.put(MediaStore.MediaColumns.MIME_TYPE, imageType);
                                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "WAPunch/Status Saver by WAPunch/");
                                        ContentResolver resolver = context.getContentResolver();
                                        Uri imageUri = null;
                                        try {
                                            imageUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                            if (imageUri == null) {
                                                throw new IOException("Failed to create new MediaStore record.");
                                            }

                                            fos = resolver.openOutputStream(imageUri);
                                            try {
                                                if (fos == null) {
                                                    throw new IOException("Failed to open output stream.");
                                                }
                                                // The source is read through the SAF document's
                                                // content URI, and the destination is the new
                                                // MediaStore record.
                                                InputStream inputStream = resolver.openInputStream(videoUri);

                                                byte[] buffer = new byte[1024];
                                                int byteCount;

                                                // Copies in 1 KB chunks until read returns -1 at end
                                                // of stream. Each write uses the byte count actually
                                                // read, so a short final chunk is not padded.
                                                while ((byteCount = inputStream.read(buffer)) != -1) {
                                                    fos.write(buffer, 0, byteCount);
                                                }
                                                inputStream.close();
                                                fos.flush();
                                            } finally {
                                                if (fos != null) {
                                                    fos.close();
                                                }
                                            }
                                        } catch (IOException e) {
                                            // On failure, removes the new video record before
                                            // rethrowing.
                                            if (imageUri != null) {
                                                resolver.delete(imageUri, null, null);
                                            }
                                            throw e;
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(Html.fromHtml(cancelButtonText), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mode.finish();
                                }
                            })
                            .show();


                    return true;
                // Collects content URIs on Android 11 and later, or file paths on older versions,
                // and passes them to the StatusFileActions helpers. Because the walk runs from the
                // highest position down, the items are listed in reverse grid order.
                case R.id.share:

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ArrayList<Uri> items = new ArrayList();
                        SparseBooleanArray selectedItems = BusinessStatusFragment.this.adapter.getSelectedItems();

                        int lastIndex = selectedItems.size() - 1;

                        for (int i1 = lastIndex; i1 >= 0; i1--) {
                            if (selectedItems.valueAt(i1)) {

                                // The grid position indexes AppState.videoItems, the SAF documents
                                // in grid order.
                                androidx.documentfile.provider.DocumentFile document = AppState.videoItems.get(selectedItems.keyAt(i1));

                                if (!assertionsDisabled && document == null)
                                    throw new AssertionError();
                                items.add(document.getUri());
                            }
                        }

                        StatusFileActions.shareUris(items, BusinessStatusFragment.this.getActivity());
                    } else {

                        List<String> items = new ArrayList();
                        SparseBooleanArray selectedItems = BusinessStatusFragment.this.adapter.getSelectedItems();

                        int lastIndex = selectedItems.size() - 1;

                        for (int i1 = lastIndex; i1 >= 0; i1--) {
                            if (selectedItems.valueAt(i1)) {

                                // Below Android 11, items come from the adapter by grid position,
                                // and their file paths are shared.
                                MediaItem file = BusinessStatusFragment.this.adapter.getItem(selectedItems.keyAt(i1));
                                if (!assertionsDisabled && file == null)
                                    throw new AssertionError();
                                items.add(file.getPath());
                            }
                        }

                        StatusFileActions.sharePaths(items, BusinessStatusFragment.this.getActivity());
                    }

                    return true;
                // Checking each position fires onItemCheckedStateChanged, which selects it in the
                // adapter. adapter.selectAll then marks them all in the adapter's own state as
                // well.
                case R.id.select_all:

                    for (int ind = 0; ind < mediaItems.size(); ind++) {
                        gridView.setItemChecked(ind, true);
                    }

                    adapter.selectAll();

                    return true;
                // Deleting only starts after the user confirms. Cancelling finishes the mode,
                // which clears the selection.
                case R.id.delete:

                    new AlertDialog.Builder(getActivity()).setTitle(Html.fromHtml(confirmTitle)).setMessage(deleteMessage).setPositiveButton(Html.fromHtml(deleteButtonText), new DialogInterface.OnClickListener() {
                        @SuppressLint("StaticFieldLeak")
                        public void onClick(DialogInterface dialog, int id1) {


                            gridState = gridView.onSaveInstanceState();


                            new DeleteStatusTask().execute();

                        }

                        // Deletes the selected statuses in the background and shows progress in
                        // progressDialog. progress counts the updates applied on the UI thread.
                        class DeleteStatusTask extends AsyncTask<Void, Void, Void> {
                            int progress;


                            @Override
                            protected Void doInBackground(Void[] voids) {

                                return deleteInBackground(voids);
                            }

                            protected Void deleteInBackground(Void... args) {
                                // The selection is read once at the start. All its entries,
                                // checked or not, count toward total.
                                SparseBooleanArray selectedItems = BusinessStatusFragment.this.adapter.getSelectedItems();

                                // A float so that progress / total is float division. For example,
                                // progress 1 with total 4 gives 0.25, so the bar shows 25.
                                float total = selectedItems.size();

                                int lastIndex = selectedItems.size() - 1;

                                for (int i = lastIndex; i >= 0; i--) {
                                    if (selectedItems.valueAt(i)) {


                                        // The underlying document is deleted here only on Android
                                        // 11 and later. On every version, the item is then removed
                                        // from the adapter.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                            androidx.documentfile.provider.DocumentFile document = AppState.videoItems.get(selectedItems.keyAt(i));

                                            document.delete();

                                        }
                                        // The position is captured in a final local, so the posted
                                        // lambda uses this iteration's value. Because the walk
                                        // runs from the highest position down, earlier removals do
                                        // not shift pending ones. For example, with 2 and 5
                                        // selected, 5 is removed first, and position 2 still
                                        // points to the same item.
                                        int position = selectedItems.keyAt(i);
                                        new Handler(Looper.getMainLooper()).post(() -> BusinessStatusFragment.this.adapter.remove(BusinessStatusFragment.this.adapter.getItem(position)));


                                        // Progress changes go through runOnUiThread because
                                        // dialogs must be touched on the main thread. They are
                                        // skipped once the fragment is detached and getActivity
                                        // returns null.
                                        if (getActivity() != null) {

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The message shows the count before the increment,
                                                    // so with four selected the first update reads
                                                    // "Deleting... 0/4" at 0 percent.
                                                    progressDialog.setMessage("Deleting... " + progress + "/" + selectedItems.size());
                                                    progressDialog.setProgress((int) ((progress / total) * 100));
                                                    progress++;
                                                }
                                            });
                                        }
                                    }
                                }
                                return null;
                            }


                            /**
                             * Called from onPostExecute on the main thread. It closes the dialog
                             * and the mode, restores scroll and the empty state, and then reloads
                             * from storage so the grid matches what is left on disk. Any exception
                             * here is printed and not rethrown.
                             */
                            protected void onDeleteFinished(Void result) {
                                super.onPostExecute(result);
                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    mode.finish();
                                    if (gridState != null) gridView.onRestoreInstanceState(gridState);
                                    if (actionMode != null) {
                                        actionMode.finish();
                                    }
                                    if (gridView.getAdapter().isEmpty()) {

                                        descriptionView.setVisibility(View.VISIBLE);
                                        noFoundView.setVisibility(View.VISIBLE);
                                        noStatusImage.setVisibility(View.VISIBLE);
                                        openWhatsAppView.setVisibility(View.VISIBLE);
                                    } else {
                                        descriptionView.setVisibility(View.GONE);
                                        noFoundView.setVisibility(View.GONE);
                                        noStatusImage.setVisibility(View.GONE);
                                        openWhatsAppView.setVisibility(View.GONE);
                                    }
                                    loadStatusesInBackground();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                onDeleteFinished(aVoid);
                            }

                            /**
                             * The dialog is not shown when the host activity is gone or finishing.
                             * When shown, it uses a horizontal bar with a 0 to 100 range and
                             * cannot be dismissed by the user.
                             */
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                if (getActivity() == null) return;
                                if (getActivity().isFinishing()) return;
                                if (progressDialog != null) {
                                    try {
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        progressDialog.setMessage("Deleting...");
                                        progressDialog.show();
                                        progressDialog.setCancelable(false);
                                        progressDialog.setCanceledOnTouchOutside(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }).setNegativeButton(Html.fromHtml(cancelButtonText), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id1) {
                            mode.finish();
                        }
                    }).show();
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Called when a long press starts selection. It inflates the action menu, starts a new
         * selectedPaths list, and stores the mode in the static field used by finishActionMode.
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            selectedPaths = new ArrayList<>();
            mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
            actionMode = mode;
            return true;
        }

        /**
         * Returning false tells the framework the menu was not changed.
         */
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        /**
         * Runs whenever the mode ends, whether from an action, from Cancel or from
         * finishActionMode. The static reference and the adapter's selection are cleared together.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            adapter.clearSelection();
        }

        /**
         * Mirrors each check change into the adapter, since the menu actions read the selection
         * from the adapter. The position indexes mediaItems, which the adapter was built over.
         */
        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

            if (!checked) {
                selectedPaths.remove(mediaItems.get(position).getPath());
                adapter.selectItem(position, false);
            } else {
                selectedPaths.add(mediaItems.get(position).getPath());
                adapter.selectItem(position, true);

            }
        }
    }


    /**
     * Handles the folder picker started by requestStorageAccess. If the user backs out, data is
     * null, nothing happens, and the access dialog stays up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 202) {
            if (data != null) {
                // The picked tree is accepted only when its URI string contains ".Statuses".
                // Otherwise the dialog is shown again with the wrong-directory text.
                if (data.getData().toString().contains(".Statuses")) {
                    safDialog.dismiss();
                    // Loaded here on the main thread, then the grant is persisted and saved, and a
                    // full background reload fills the grid.
                    loadSafStatuses(data.getData());
                    // Read and write are persisted together because hasPersistedPermission accepts
                    // a stored URI only when both are granted.
                    context.getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Log.e("BusinessStatusFragment", "===WHATSAPP_BUSINESS_SAF_URI===onActivityResult=" + data.getData().toString());
                    // Saved under the same key that checkSafPermission and loadStatuses read.
                    preferences.edit().putString("whatsapp_business_saf_uri", data.getData().toString()).apply();
                    loadStatusesInBackground();
                } else {
                    showAccessDialog(true);
                }
            }
        }
    }

    /**
     * The position is passed through the arguments bundle, so it survives when the system
     * recreates the fragment.
     */
    public static BusinessStatusFragment newInstance(int position) {
        Bundle arguments = new Bundle();
        arguments.putInt(argKey, position);
        BusinessStatusFragment fragment = new BusinessStatusFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A static nested task, so it holds no reference to the fragment. It reaches resources through
     * MyApplication.getInstance.
     */
    static class FolderCreatorTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void[] voids) {
            return createFolder(voids);
        }

        /**
         * Builds the same destination path that SaveStatusTask uses below Android 11, and creates
         * any missing parent folders.
         */
        protected Void createFolder(Void... args) {
            String parentFolder = String.valueOf(Environment.getExternalStorageDirectory());
            String dirPath = parentFolder + MyApplication.getInstance().getResources().getString(R.string.save_foldername_with) + "/WhatsApp Statuses";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return null;
        }
    }

    /**
     * Must be called on the main thread, because it changes views right away. Each call creates
     * its own single-thread executor. The handler is bound to the main looper, so loadStatuses can
     * hand its results back to the UI.
     */
    private void loadStatusesInBackground() {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());


        // The loader is shown and the empty-state views are hidden while loading. setupGrid sets
        // the final visibility.
        loaderView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.GONE);
        noFoundView.setVisibility(View.GONE);
        noStatusImage.setVisibility(View.GONE);
        openWhatsAppView.setVisibility(View.GONE);

        executor.execute(() -> {
            loadStatuses(handler);
        });


    }

    /**
     * Any exception while launching the target package is caught and answered with an install
     * toast. The raw duration 2000 is why the WrongConstant lint check is suppressed.
     */
    @SuppressLint("WrongConstant")
    public static void openWhatsAppBusiness(Context context) {
        try {
            context.startActivity((context.getPackageManager()).getLaunchIntentForPackage("com.whatsapp.w4b"));
        } catch (Exception ez) {
            ez.printStackTrace();
            Toast.makeText(context, "Install WhatsApp Business first", 2000).show();
        }
    }

    /**
     * Any dialog still showing is dismissed first, so repeated calls never stack dialogs. The new
     * dialog cannot be cancelled with Back or an outside tap, and its only exits are the two
     * buttons. With isWrongDirectory set, the helper text is replaced with the wrong-directory
     * message.
     */
    private void showAccessDialog(boolean isWrongDirectory) {
        if (safDialog != null && safDialog.isShowing()) safDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        View dialogView = getLayoutInflater().inflate(R.layout.access_saf_dialog, null);
        builder.setView(dialogView);
        Button btnGrantAccess = dialogView.findViewById(R.id.btn_saf_grant);
        Button btnCancelAccess = dialogView.findViewById(R.id.btn_saf_cancel);
        btnGrantAccess.setOnClickListener(view -> onGrantAccessClick(view));
        btnCancelAccess.setOnClickListener(view -> onCancelAccessClick(view));
        builder.setCancelable(false);
        safDialog = builder.create();
        ((TextView) dialogView.findViewById(R.id.text)).setText(Html.fromHtml(getString(R.string.acess_saf_helper_text_business)));
        if (isWrongDirectory) {
            ((TextView) dialogView.findViewById(R.id.text)).setText(Html.fromHtml(getString(R.string.saf_wrong_directory_business)));
        }
        safDialog.show();

    }

    /**
     * Cancelling finishes the host activity, because without folder access there is nothing to
     * show.
     */
    private void onCancelAccessClick(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }

        if (safDialog != null && safDialog.isShowing()) {
            safDialog.dismiss();
        }
    }

    /**
     * The picker is opened only when the target package is installed, because the folder it points
     * to belongs to that app.
     */
    private void onGrantAccessClick(View view) {
        if (isWhatsAppBusinessInstalled()) {
            requestStorageAccess();
        } else {
            Toast.makeText(getContext(), "Install WhatsApp Business first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists the granted tree only when it exists, is a directory and is both readable and
     * writable. If any check fails, safStatusFiles and safDocuments keep their previous values.
     */
    private void loadSafStatuses(Uri safUri) {
        ArrayList<androidx.documentfile.provider.DocumentFile> documents = new ArrayList<>();

        androidx.documentfile.provider.DocumentFile documentFile = androidx.documentfile.provider.DocumentFile.fromTreeUri(requireActivity().getApplicationContext(), safUri);

        androidx.documentfile.provider.DocumentFile[] listFiles = null;

        if (documentFile != null && documentFile.exists() && documentFile.isDirectory()) {
            if (documentFile.canRead()) {
                if (documentFile.canWrite()) {
                    listFiles = documentFile.listFiles();
                }
            }
        }

        if (listFiles != null) {
            List<File> tmpList = new ArrayList<>();
            for (androidx.documentfile.provider.DocumentFile statusDocumentFile : listFiles) {
                // Each document is converted to a raw File through the DocumentFileUtils helper.
                // Entries that cannot be converted, and the .nomedia marker, are left out of both
                // lists.
                File statusFile = com.anggrayudi.storage.file.DocumentFileUtils.toRawFile(statusDocumentFile, context);
                if (statusFile != null && !statusFile.getAbsolutePath().contains(".nomedia")) {
                    {
                        documents.add(statusDocumentFile);
                        tmpList.add(statusFile);
                    }
                }
            }

            // Both fields are assigned together from lists filled in step, which keeps index i
            // aligned between the files and the documents.
            safStatusFiles = tmpList.toArray(new File[tmpList.size()]);
            safDocuments = documents;
        }
    }

}
