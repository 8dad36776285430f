/*
 * Lists the files in a .Statuses media folder under the com.whatsapp package as a multi-select
 * grid, and lets the user open, share, save or delete them. On API 30 and above the folder is read
 * through a Storage Access Framework tree URI, which the user grants in the picker that
 * requestSafAccess opens; the URI is stored in preferences under whatsapp_saf_uri. Below API 30,
 * two fixed external-storage folders are listed directly. onResume calls loadStatuses, which scans
 * on a worker thread, then on the main thread publishes the path lists into AppState and rebuilds
 * the adapter and click handling. SelectionCallback runs the contextual action mode, whose delete
 * and save actions run as AsyncTasks that end by restoring the grid's scroll position and its
 * empty-state views.
 */
package com.oblevan.editor.statussaver.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.GifImageView;

public class StatusSaverFragment extends Fragment {
    /**
     * Set by SelectionCallback when an action mode starts and cleared in onDestroyActionMode.
     * Because it is static, every instance of this fragment shares it. The delete and save tasks
     * finish it after finishing their own mode.
     */
    public static ActionMode activeActionMode;
    /**
     * Bundle key under which newInstance stores the position argument.
     */
    public static String ARG_POSITION = "status_a";
    /**
     * Created in onCreateView. Its showAd runs once each time a save batch completes.
     */
    private com.oblevan.editor.utils.ads.InterstitialAdHandler adHelper;
    /**
     * This string and the other dialog texts declared next to it are filled in onCreateView
     * according to AppState.language. Title and button strings carry font markup, so they pass
     * through Html.fromHtml when the dialogs are built.
     */
    String cancelButtonText;
    String confirmTitle;
    private Context context;
    TextView descriptionText;
    String deleteButtonText;
    String deleteMessage;
    /**
     * The single access-request dialog. showSafDialog dismisses any visible one before creating a
     * replacement, and onActivityResult dismisses it once an acceptable folder has been picked.
     */
    private AlertDialog safDialog;
    private GridView gridView;
    /**
     * Saved just before a delete or save task starts and restored in that task's final step, so
     * the grid keeps its scroll position after the adapter changes.
     */
    Parcelable gridState;
    private GifImageView loaderView;
    ImageView noStatusImage;
    TextView noStatusText;
    TextView openWhatsAppButton;
    /**
     * Created in onCreateView and used only by the delete task, which shows it with horizontal
     * progress.
     */
    private ProgressDialog progressDialog = null;
    private int limit = 200;
    String saveButtonText;
    String saveMessage;
    /**
     * Entries of the second fixed folder scanned below API 30, with the first .nomedia entry
     * removed.
     */
    private File[] businessStatusFiles;
    /**
     * Raw File views of the SAF documents. Entry i here and entry i in safDocuments always come
     * from the same document, because loadSafDocuments adds to or skips both lists together.
     */
    private File[] safFiles;
    /**
     * Published as AppState.imageItems. On API 30 and above, the delete, share and save actions
     * and the click handler index into it by grid position.
     */
    private ArrayList<androidx.documentfile.provider.DocumentFile> safDocuments = new ArrayList<>();
    /**
     * Entries of the first fixed folder scanned below API 30, with the first .nomedia entry
     * removed.
     */
    private File[] statusFiles;
    /**
     * The list backing statusAdapter. loadStatuses replaces it on each load, and SelectionCallback
     * reads paths from it by position.
     */
    private ArrayList<MediaItem> statusItems = new ArrayList<>();
    private StatusFileAdapter statusAdapter;
    /**
     * Default shared preferences, used for the stored tree URI and for the whatsappbusiness and
     * whatsapponly flags.
     */
    private SharedPreferences prefs;

    /**
     * Opens the system folder picker on the primary storage volume and asks it to start at the
     * .Statuses folder. The result arrives under request code 201 in onActivityResult. The grant
     * flags request read, write, prefix and persistable access so the chosen tree can later be
     * persisted. Below API 29 the method does nothing, because createOpenDocumentTreeIntent only
     * exists from that level.
     */
    private void requestSafAccess() {
        StorageManager storageManager = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
        Intent intent;
        String scheme;

        // In the external storage provider, a document id of the form primary:path names a path
        // relative to the root of the primary volume. Here it points at the .Statuses folder under
        // Android/media.
        Uri statusesFolderUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
            scheme = ((Uri) intent.getParcelableExtra("android.provider.extra.INITIAL_URI")).toString();
            scheme = scheme.replace("/root/", "/document/") + "%3A/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
            // Replaces the volume's default initial location with the .Statuses document built
            // above, so the picker opens close to the folder onActivityResult accepts.
            intent.putExtra("android.provider.extra.INITIAL_URI", statusesFolderUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            // Request code 201 must match the check in onActivityResult, or the picked folder is
            // never handled.
            startActivityForResult(intent, 201);
        }
    }

    /**
     * Returns true only when a persisted grant exists whose URI string equals uriString exactly
     * and that grant has both read and write access. A read-only grant returns false, and so does
     * a grant on a parent or child URI. Example: if the stored tree was persisted with read access
     * only, checkSafPermission shows the access dialog again and loadStatuses skips the folder.
     */
    private boolean hasPersistedUriPermission(String uriString) {
        ContentResolver contentResolver = context.getContentResolver();
        // The persisted-permission list is fetched again from the resolver at every use inside
        // this loop.
        for (int i = 0; i < contentResolver.getPersistedUriPermissions().size(); ++i) {
            if (contentResolver.getPersistedUriPermissions().get(i).getUri().toString().equals(uriString)) {
                if (contentResolver.getPersistedUriPermissions().get(i).isWritePermission() && contentResolver.getPersistedUriPermissions().get(i).isReadPermission())
                    return true;
            }
        }
        return false;
    }

    /**
     * Runs from onCreateView on API 30 and above. An empty stored URI (the default when the key
     * was never written) or a URI without a persisted read-and-write grant shows the access dialog
     * in its first-time form.
     */
    private void checkSafPermission() {
        String uriTree = prefs.getString("whatsapp_saf_uri", "");
        if (uriTree.equals("") || !hasPersistedUriPermission(uriTree)) {
            Log.e("StatusSaverFragment", "===WP_SAF_URI" + uriTree);
            showSafDialog(false);
        }
    }

    /**
     * Scans every installed application returned by the package manager for the package name
     * com.whatsapp. The first match returns true.
     */
    private boolean isWhatsAppInstalled() {
        for (ApplicationInfo app : getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA))
            if (app.packageName.equals("com.whatsapp")) return true;
        return false;
    }

    /**
     * Handler for the dialog's grant button. It opens the folder picker only if the package was
     * found, and otherwise shows a short install message.
     */
    private void grantSafAccess(View view) {
        if (isWhatsAppInstalled()) requestSafAccess();
        else
            Toast.makeText(getContext(), "Install WhatsApp first", Toast.LENGTH_SHORT).show();
    }


    /**
     * Cancelling access finishes the hosting activity, because on API 30 and above this screen has
     * nothing to list without the grant. The dialog is dismissed afterwards if it is still
     * showing.
     */
    private void onSafCancel(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
        if (safDialog != null && safDialog.isShowing())
            safDialog.dismiss();
    }

    /**
     * Factory that stores the position in the fragment's arguments, so it survives fragment
     * recreation.
     */
    public static StatusSaverFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        StatusSaverFragment fragment = new StatusSaverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the loader and hides the empty-state views, then builds three lists on a new
     * single-thread executor. items holds one MediaItem per entry for the grid. imagePaths holds
     * each entry's path, index-aligned with items. statusPaths holds only entries with an image
     * extension. The results are published on the main thread. Called from onResume and again
     * after each delete, so each call creates its own executor.
     */
    private void loadStatuses() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        loaderView.setVisibility(View.VISIBLE);
        descriptionText.setVisibility(View.GONE);
        noStatusText.setVisibility(View.GONE);
        noStatusImage.setVisibility(View.GONE);
        openWhatsAppButton.setVisibility(View.GONE);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<MediaItem> items = new ArrayList<>();
                ArrayList<String> imagePaths = new ArrayList<>();
                ArrayList<String> statusPaths = new ArrayList<>();
                // API 30 and above: listing goes through SAF. safFiles and safDocuments are
                // refreshed only when a stored URI with a read-and-write grant exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    String uriWp = prefs.getString("whatsapp_saf_uri", "");
                    if (!(uriWp.equals(""))) {
                        if (hasPersistedUriPermission(uriWp))
                            loadSafDocuments(Uri.parse(uriWp));
                    }
                    // safFiles and safDocuments are index-aligned, so index i names the same
                    // document in both. In this branch statusPaths receives content URI strings,
                    // while imagePaths receives raw file paths.
                    if ((safFiles != null) && (safFiles.length > 0)) {
                        Log.e("StatusSaverFragment", "=w=" + safFiles[0].getAbsolutePath());
                        for (int i = 0; i < safFiles.length; i++) {
                            MediaItem mediaItem = new MediaItem(safFiles[i].getAbsolutePath());
                            imagePaths.add(mediaItem.getPath());
                            items.add(mediaItem);
                            String uri = safFiles[i].getAbsolutePath();
                            // The extension is the text after the last dot, with a dot put in
                            // front. Example: /x/abc.jpg gives .jpg. A path with no dot gives "."
                            // followed by the whole path, which matches no entry in the list, so
                            // that file is treated as a video.
                            String extension = "." + uri.substring(uri.lastIndexOf(".") + 1);

                            // The test compares against a fixed, case-sensitive list. Mixed-case
                            // forms such as .Jpg are not in it and are treated as non-images, both
                            // here and in the click handler.
                            if (extension.equals(".png") || extension.equals(".PNG") || extension.equals(".jpg") ||
                                    extension.equals(".JPG") || extension.equals(".jpeg") || extension.equals(".JPEG") ||
                                    extension.equals(".gif") || extension.equals(".GIF") || extension.equals(".bmp") ||
                                    extension.equals(".BMP") || extension.equals(".webp") || extension.equals(".WEBP") ||
                                    extension.equals(".jfif") || extension.equals(".JFIF") || extension.equals(".Exif") ||
                                    extension.equals(".TIFF") || extension.equals(".tiff") || extension.equals(".PPM") ||
                                    extension.equals(".ppm") || extension.equals(".pgm") || extension.equals(".PGM") ||
                                    extension.equals(".PBM") || extension.equals(".pbm") || extension.equals(".pnm") ||
                                    extension.equals(".PNM") || extension.equals(".WebP") || extension.equals(".HEIF") ||
                                    extension.equals(".heif") || extension.equals(".BAT") || extension.equals(".bat") ||
                                    extension.equals(".BPG") || extension.equals(".bpg")) {
                                statusPaths.add(safDocuments.get(i).getUri().toString());
                            }
                        }
                    }
                } else{
                    // Below API 30 two folders are read directly: one under the external storage
                    // root built from the wp_folsername string resource, and one under
                    // Android/media for the com.whatsapp package.
                    File status = new File(Environment.getExternalStorageDirectory() +  getActivity().getResources().getString(R.string.wp_folsername), ".Statuses");
                    File businessStatus = new File(Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp/WhatsApp/Media", ".Statuses");
                    if (status.exists() && status.isDirectory()) {
                        // Only the first entry whose path contains .nomedia is found and removed.
                        // Any later such entry stays in the grid.
                        int nomediaIndex = -1;
                        statusFiles = status.listFiles();
                        // listFiles returns null on an I/O error, so the null is replaced with an
                        // empty array to keep the loops below safe.
                        if (statusFiles == null) statusFiles = new File[0];
                        for (int i = 0; i < statusFiles.length; i++) {
                            if (statusFiles[i].getAbsolutePath().contains(".nomedia")) {
                                nomediaIndex = i;
                                break;
                            }
                        }
                        if (nomediaIndex != -1) {
                            List<File> list = new ArrayList<File>();
                            Collections.addAll(list, statusFiles);
                            // nomediaIndex is an int, so this calls remove by index, not remove by
                            // object.
                            list.remove(nomediaIndex);
                            statusFiles = list.toArray(new File[list.size()]);
                        }
                        for (int i = 0; i < statusFiles.length; i++) {
                            MediaItem mediaItem = new MediaItem(statusFiles[i].getAbsolutePath());
                            imagePaths.add(mediaItem.getPath());
                            items.add(mediaItem);
                            String uri = statusFiles[i].getAbsolutePath();
                            String extension = "." + uri.substring(uri.lastIndexOf(".") + 1);
                            if (extension.equals(".png") || extension.equals(".PNG") || extension.equals(".jpg") ||
                                    extension.equals(".JPG") || extension.equals(".jpeg") || extension.equals(".JPEG") ||
                                    extension.equals(".gif") || extension.equals(".GIF") || extension.equals(".bmp") ||
                                    extension.equals(".BMP") || extension.equals(".webp") || extension.equals(".WEBP") ||
                                    extension.equals(".jfif") || extension.equals(".JFIF") || extension.equals(".Exif") ||
                                    extension.equals(".TIFF") || extension.equals(".tiff") || extension.equals(".PPM") ||
                                    extension.equals(".ppm") || extension.equals(".pgm") || extension.equals(".PGM") ||
                                    extension.equals(".PBM") || extension.equals(".pbm") || extension.equals(".pnm") ||
                                    extension.equals(".PNM") || extension.equals(".WebP") || extension.equals(".HEIF") ||
                                    extension.equals(".heif") || extension.equals(".BAT") || extension.equals(".bat") ||
                                    extension.equals(".BPG") || extension.equals(".bpg")) {
                                statusPaths.add(statusFiles[i].getAbsolutePath());
                            }
                        }
                    }
                    // Entries from this second folder are appended after those of the first. Their
                    // grid positions therefore start at statusFiles.length. Example: 3 files in
                    // the first folder put this folder's first file at position 3.
                    if (businessStatus.exists() && businessStatus.isDirectory()) {
                        int businessNomediaIndex = -1;
                        businessStatusFiles = businessStatus.listFiles();
                        if (businessStatusFiles == null) businessStatusFiles = new File[0];
                        for (int i = 0; i < businessStatusFiles.length; i++) {
                            if (businessStatusFiles[i].getAbsolutePath().contains(".nomedia")) {
                                businessNomediaIndex = i;
                                break;
                            }
                        }
                        if (businessNomediaIndex != -1) {
                            List<File> businessList = new ArrayList<>();
                            Collections.addAll(businessList, businessStatusFiles);
                            businessList.remove(businessNomediaIndex);
                            businessStatusFiles = businessList.toArray(new File[businessList.size()]);
                        }
                        for (int i = 0; i < businessStatusFiles.length; i++) {
                            MediaItem mediaItem = new MediaItem(businessStatusFiles[i].getAbsolutePath());
                            imagePaths.add(mediaItem.getPath());
                            items.add(mediaItem);
                            String uri = businessStatusFiles[i].getAbsolutePath();
                            String extension = "." + uri.substring(uri.lastIndexOf(".") + 1);
                            if (extension.equals(".png") || extension.equals(".PNG") || extension.equals(".jpg") ||
                                    extension.equals(".JPG") || extension.equals(".jpeg") || extension.equals(".JPEG") ||
                                    extension.equals(".gif") || extension.equals(".GIF") || extension.equals(".bmp") ||
                                    extension.equals(".BMP") || extension.equals(".webp") || extension.equals(".WEBP") ||
                                    extension.equals(".jfif") || extension.equals(".JFIF") || extension.equals(".Exif") ||
                                    extension.equals(".TIFF") || extension.equals(".tiff") || extension.equals(".PPM") ||
                                    extension.equals(".ppm") || extension.equals(".pgm") || extension.equals(".PGM") ||
                                    extension.equals(".PBM") || extension.equals(".pbm") || extension.equals(".pnm") ||
                                    extension.equals(".PNM") || extension.equals(".WebP") || extension.equals(".HEIF") ||
                                    extension.equals(".heif") || extension.equals(".BAT") || extension.equals(".bat") ||
                                    extension.equals(".BPG") || extension.equals(".bpg")) {
                                statusPaths.add(businessStatusFiles[i].getAbsolutePath());
                            }
                        }
                    }
                }

                // Views and the adapter may only be changed on the main thread, so everything
                // built on the worker is handed over through the main-looper handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // These lists are published before the adapter is set. The click
                            // handler below and the selection actions read AppState by grid
                            // position, so they must match the adapter's items.
                            statusItems = items;
                            AppState.imagePaths = imagePaths;
                            AppState.statusPaths = statusPaths;
                            AppState.imageItems = safDocuments;
                            statusAdapter = new StatusFileAdapter(context, R.layout.rowforstatusfragment, statusItems, 1);
                            gridView.setAdapter(statusAdapter);
                            // In multiple-modal choice mode a long press starts the contextual
                            // action mode, handled by a fresh SelectionCallback.
                            gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
                            gridView.setMultiChoiceModeListener(new StatusSaverFragment.SelectionCallback());
                            // Scrolls to the position stored in MainActivity.selectedPosition by
                            // the last tap, so returning from a viewer keeps the user's place.
                            gridView.setSelection(MainActivity.selectedPosition);
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // imagePaths is index-aligned with the adapter's items, so the
                                    // grid position directly selects the tapped entry's path.
                                    String path = AppState.imagePaths.get(position);
                                    MainActivity.selectedPosition = position;
                                    // Same extension rule as during loading. Images open the pager
                                    // and everything else opens the video viewer.
                                    String extension = "." + path.substring(path.lastIndexOf(".") + 1);
                                    if (extension.equals(".png") || extension.equals(".PNG") || extension.equals(".jpg") ||
                                            extension.equals(".JPG") || extension.equals(".jpeg") || extension.equals(".JPEG") ||
                                            extension.equals(".gif") || extension.equals(".GIF") || extension.equals(".bmp") ||
                                            extension.equals(".BMP") || extension.equals(".webp") || extension.equals(".WEBP") ||
                                            extension.equals(".jfif") || extension.equals(".JFIF") || extension.equals(".Exif") ||
                                            extension.equals(".TIFF") || extension.equals(".tiff") || extension.equals(".PPM") ||
                                            extension.equals(".ppm") || extension.equals(".pgm") || extension.equals(".PGM") ||
                                            extension.equals(".PBM") || extension.equals(".pbm") || extension.equals(".pnm") ||
                                            extension.equals(".PNM") || extension.equals(".WebP") || extension.equals(".HEIF") ||
                                            extension.equals(".heif") || extension.equals(".BAT") || extension.equals(".bat") ||
                                            extension.equals(".BPG") || extension.equals(".bpg")) {
                                        // Searches statusPaths for the tapped item and passes its
                                        // index there as the extra "id". That index counts only
                                        // images. Example: grid items a.jpg, b.mp4, c.jpg give
                                        // statusPaths [a.jpg, c.jpg], so tapping c.jpg at position
                                        // 2 sends id 1. On API 30 and above the comparison uses
                                        // the document's content URI, otherwise the file path.
                                        Intent intent = new Intent(getActivity(), PageViewr.class);
                                        for (int i = 0; i < AppState.statusPaths.size(); i++) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                if (AppState.statusPaths.get(i).equals(AppState.imageItems.get(position).getUri().toString())) {
                                                    intent.putExtra("id", i);
                                                    startActivity(intent);
                                                }
                                            } else {
                                                if (AppState.statusPaths.get(i).equals(statusItems.get(position).getPath())) {
                                                    intent.putExtra("id", i);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    } else {
                                        // Non-images are handed to ViewVideoActivity through its
                                        // static mediaPath, set before startActivity. The value is
                                        // the content URI string on API 30 and above, and the file
                                        // path below that.
                                        Intent intent = new Intent(getActivity(), ViewVideoActivity.class);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                            ViewVideoActivity.mediaPath = AppState.imageItems.get(position).getUri().toString();
                                        else
                                            ViewVideoActivity.mediaPath = path;

                                        startActivity(intent);
                                    }
                                }
                            });
                            // The loader is hidden in both branches. The description, no-status
                            // views and open button are shown only when the adapter has no items.
                            if (gridView.getAdapter().isEmpty()) {
                                descriptionText.setVisibility(View.VISIBLE);
                                noStatusText.setVisibility(View.VISIBLE);
                                noStatusImage.setVisibility(View.VISIBLE);
                                openWhatsAppButton.setVisibility(View.VISIBLE);
                                loaderView.setVisibility(View.GONE);
                            } else {
                                descriptionText.setVisibility(View.GONE);
                                noStatusText.setVisibility(View.GONE);
                                noStatusImage.setVisibility(View.GONE);
                                openWhatsAppButton.setVisibility(View.GONE);
                                loaderView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Exceptions in the UI step are printed and not rethrown, so a failed
                            // refresh does not crash the fragment.
                            e.printStackTrace();
                        }
                    }
                });

            }
        });


    }

    /**
     * WrongConstant is suppressed because the toast duration is the raw value 2000 instead of
     * LENGTH_SHORT or LENGTH_LONG.
     */
    @SuppressLint("WrongConstant")
    public static void openWhatsApp(Context context) {
        // The launch intent comes from the package manager for com.whatsapp. If starting it
        // throws, the stack trace is printed and the install message shown.
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            context.startActivity(launchIntentForPackage);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Install WhatsApp first", 2000).show();
        }
    }

    /**
     * Contextual action bar for the grid's multi-select mode. Each check change is mirrored into
     * selectedPaths and into the adapter's selection. The action handlers read the selection back
     * from statusAdapter.getSelectedItems, a SparseBooleanArray keyed by grid position.
     */
    class SelectionCallback implements AbsListView.MultiChoiceModeListener {

        /**
         * Paths of the checked items, recreated each time an action mode starts. Unchecking
         * removes the first matching occurrence.
         */
        ArrayList<String> selectedPaths;
        boolean assertionsDisabled = true;

        /**
         * The framework calls this for each check change, including those made by setItemChecked
         * in select-all. The adapter is told too, so it can mark the cell.
         */
        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            if (!checked) {
                selectedPaths.remove(statusItems.get(position).getPath());
                statusAdapter.selectItem(position, false);
            } else {
                selectedPaths.add(statusItems.get(position).getPath());
                statusAdapter.selectItem(position, true);
            }
        }

        /**
         * Inflates menu_delete, whose delete, share, save and select_all ids are handled in
         * onActionItemClicked. The mode is recorded in the static field so the delete and save
         * tasks can finish it.
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            selectedPaths = new ArrayList<>();
            mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
            activeActionMode = mode;
            return true;
        }

        /**
         * Returning false tells the framework the menu was not changed, so it is not redrawn.
         */
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        /**
         * Each handled id returns true to consume the click. Unknown ids return false.
         */
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                // Delete asks for confirmation first. Cancelling only ends the action mode.
                case R.id.delete:
                    new AlertDialog.Builder(getActivity())
                            .setTitle(Html.fromHtml(confirmTitle))
                            .setMessage(deleteMessage)
                            .setPositiveButton(Html.fromHtml(deleteButtonText), new DialogInterface.OnClickListener() {
                                @SuppressLint("StaticFieldLeak")
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The scroll state is captured before the task removes adapter
                                    // items, and the task restores it when it finishes.
                                    gridState = gridView.onSaveInstanceState();
                                    new DeleteStatusTask().execute();
                                }

                                // Runs in three stages. onPreExecute shows the progress dialog,
                                // doInBackground deletes on a worker thread, and onPostExecute
                                // tidies the UI and rescans.
                                class DeleteStatusTask extends AsyncTask<Void, Void, Void> {
                                    /**
                                     * Counts progress updates. It is incremented only on the UI
                                     * thread, inside each posted update.
                                     */
                                    int deletedCount;

                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        return deleteSelectedItems(voids);
                                    }

                                    @Override
                                    protected void onPostExecute(Void v) {
                                        finishDeletion(v);
                                    }

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                        // The dialog is shown only while the activity exists and
                                        // is not finishing, since showing a dialog on a finishing
                                        // window can fail. Any exception is printed.
                                        if (getActivity() != null && !getActivity().isFinishing()) {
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

                                    /**
                                     * Walks the selection from the highest key down. On API 30 and
                                     * above, each selected document in AppState.imageItems is
                                     * deleted through its DocumentFile. Below API 30 the method
                                     * only removes items from the adapter. Adapter removal and
                                     * progress text are posted to the main thread, because
                                     * adapters and dialogs may only be changed there.
                                     */
                                    protected Void deleteSelectedItems(Void... voids) {
                                        int i;
                                        SparseBooleanArray selected = statusAdapter.getSelectedItems();
                                        // total is a float so the percentage divides as a
                                        // fraction. Example: 4 selected with deletedCount at 1
                                        // gives 1 / 4 * 100 = 25.
                                        float total = selected.size();
                                        // Descending order matters because each posted removal
                                        // looks up statusAdapter.getItem(position) only when it
                                        // runs. Removing higher positions first keeps lower
                                        // positions pointing at the same items. Example: selecting
                                        // positions 1 and 3 in [a, b, c, d] removes d, then b.
                                        for (i = selected.size() - 1; i >= 0; i--) {
                                            if (selected.valueAt(i)) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                                    AppState.imageItems.get(selected.keyAt(i)).delete();
                                                // Copied into an effectively final local so the
                                                // posted lambda can capture it.
                                                int position = selected.keyAt(i);
                                                new Handler(Looper.getMainLooper()).post(() -> statusAdapter.remove(statusAdapter.getItem(position)));
                                                if (getActivity() != null) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            progressDialog.setMessage("Deleting... " + deletedCount + "/" + selected.size());
                                                            progressDialog.setProgress((int) (deletedCount / total * 100));
                                                            deletedCount++;
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                        return null;
                                    }

                                    /**
                                     * Dismisses the progress dialog, ends the action mode,
                                     * restores the scroll position and sets the empty-state views.
                                     * Then loadStatuses rescans storage so the grid matches what
                                     * is actually left. Exceptions are printed and not rethrown.
                                     */
                                    protected void finishDeletion(Void v) {
                                        super.onPostExecute(v);
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // Finishing the mode triggers onDestroyActionMode,
                                            // which clears the adapter selection and the static
                                            // mode. The null check that follows covers a mode
                                            // already cleared that way.
                                            mode.finish();
                                            if (gridState != null) {
                                                gridView.onRestoreInstanceState(gridState);
                                            }
                                            if (activeActionMode != null) {
                                                activeActionMode.finish();
                                            }
                                            if (gridView.getAdapter().isEmpty()) {
                                                descriptionText.setVisibility(View.VISIBLE);
                                                noStatusText.setVisibility(View.VISIBLE);
                                                noStatusImage.setVisibility(View.VISIBLE);
                                                openWhatsAppButton.setVisibility(View.VISIBLE);
                                            } else {
                                                descriptionText.setVisibility(View.GONE);
                                                noStatusText.setVisibility(View.GONE);
                                                noStatusImage.setVisibility(View.GONE);
                                                openWhatsAppButton.setVisibility(View.GONE);
                                            }
                                            loadStatuses();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(Html.fromHtml(cancelButtonText), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mode.finish();

                                }
                            })
                            .show();
                    return true;
                // Share collects the selected entries, highest position first. On API 30 and above
                // it takes content URIs from AppState.imageItems, otherwise file paths from the
                // adapter. The list goes to StatusFileActions, and the action mode is left open.
                case R.id.share:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ArrayList<Uri> urisPost = new ArrayList<>();
                        SparseBooleanArray selected = statusAdapter.getSelectedItems();
                        int i = selected.size() - 1;
                        while (i >= 0) {
                            if (selected.valueAt(i)) {
                                if (assertionsDisabled || AppState.imageItems.get(selected.keyAt(i)) != null) {
                                    urisPost.add(AppState.imageItems.get(selected.keyAt(i)).getUri());
                                } else {
                                    throw new AssertionError();
                                }
                            }
                            i--;
                        }
                        StatusFileActions.shareUris(urisPost, getActivity());
                        return true;
                    } else {
                        List<String> paths = new ArrayList<>();
                        SparseBooleanArray selected = statusAdapter.getSelectedItems();
                        int i = selected.size() - 1;
                        while (i >= 0) {
                            if (selected.valueAt(i)) {
                                MediaItem selectedItem = statusAdapter.getItem(selected.keyAt(i));
                                if (!assertionsDisabled && selectedItem == null) {
                                    throw new AssertionError();
                                }
                                paths.add(selectedItem.getPath());
                            }
                            i--;
                        }
                        StatusFileActions.sharePaths(paths, getActivity());
                        return true;
                    }
                // Save also asks for confirmation. Cancel ends the action mode without writing
                // anything.
                case R.id.save:
                    new AlertDialog.Builder(getActivity())
                            .setTitle(Html.fromHtml(confirmTitle))
                            .setMessage(saveMessage)
                            .setPositiveButton(Html.fromHtml(saveButtonText), new DialogInterface.OnClickListener() {
                                @SuppressLint("StaticFieldLeak")
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The scroll state is captured before the task refreshes the
                                    // adapter, and onPostExecute restores it.
                                    gridState = gridView.onSaveInstanceState();
                                    new SaveStatusTask().execute();
                                }

                                // doInBackground copies each selected entry on a worker thread.
                                // onPostExecute, on the main thread, shows the interstitial and
                                // refreshes the grid.
                                class SaveStatusTask extends AsyncTask<Void, Void, Void> {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        // Keys are grid positions. Only entries whose value is
                                        // true are saved.
                                        SparseBooleanArray selecteds = statusAdapter.getSelectedItems();
                                        int total = selecteds.size();
                                        for (int i = selecteds.size() - 1; i >= 0; i--) {
                                            if (selecteds.valueAt(i)) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                    try {
                                                        // On API 30 and above, the document is looked up by
                                                        // grid position. Its MIME type comes from the text
                                                        // after the last dot via MimeTypeMap, so a.jpg gives
                                                        // jpg, then image/jpeg. An unknown extension gives
                                                        // null.
                                                        androidx.documentfile.provider.DocumentFile document = AppState.imageItems.get(selecteds.keyAt(i));
                                                        String fileExtension = document.getName().substring(document.getName().lastIndexOf(".") + 1);
                                                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                                                        String myTypeExtension = mime.getMimeTypeFromExtension(fileExtension);
                                                        // Unlike the loader, this uses contains on the whole
                                                        // name, so a name with .png anywhere in it counts as
                                                        // an image.
                                                        if (document.getName().contains(".png") || document.getName().contains(".PNG") || document.getName().contains(".jpg") ||
                                                                document.getName().contains(".JPG") || document.getName().contains(".jpeg") || document.getName().contains(".JPEG") ||
                                                                document.getName().contains(".gif") || document.getName().contains(".GIF") || document.getName().contains(".bmp") ||
                                                                document.getName().contains(".BMP") || document.getName().contains(".webp") || document.getName().contains(".WEBP") ||
                                                                document.getName().contains(".jfif") || document.getName().contains(".JFIF") || document.getName().contains(".Exif") ||
                                                                document.getName().contains(".TIFF") || document.getName().contains(".tiff") || document.getName().contains(".PPM") ||
                                                                document.getName().contains(".ppm") || document.getName().contains(".pgm") || document.getName().contains(".PGM") ||
                                                                document.getName().contains(".PBM") || document.getName().contains(".pbm") || document.getName().contains(".pnm") ||
                                                                document.getName().contains(".PNM") || document.getName().contains(".WebP") || document.getName().contains(".HEIF") ||
                                                                document.getName().contains(".heif") || document.getName().contains(".BAT") || document.getName().contains(".bat") ||
                                                                document.getName().contains(".BPG") || document.getName().contains(".bpg")) {
                                                            // The duplicate check looks for a same-named file in
                                                            // the Pictures subfolder that the MediaStore writes
                                                            // below use. If one exists, nothing is written and a
                                                            // message says it is already saved.
                                                            File savedFile = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_PICTURES + "/PixelDock/Status Saver by PixelDock/" + document.getName());
                                                            if (!savedFile.exists()) {
                                                                // Images are decoded into a Bitmap and re-encoded by
                                                                // saveImageToMediaStore, not copied byte for byte.
                                                                Bitmap bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), document.getUri()));
                                                                saveImageToMediaStore(context, bitmap, myTypeExtension, document.getName());
                                                                // Toasts must be shown from the main thread, so each
                                                                // result message is posted to the main looper.
                                                                Handler handler = new Handler(Looper.getMainLooper());
                                                                handler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(context, "Save Successfully", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                            } else {
                                                                Handler handler = new Handler(Looper.getMainLooper());
                                                                handler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(context, "This Status is already saved.", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                            }
                                                        } else {
                                                            // Anything not matched as an image is stream-copied
                                                            // through the Video collection into the same
                                                            // Pictures subfolder, after the same duplicate check
                                                            // by name.
                                                            File savedFile = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_PICTURES + "/PixelDock/Status Saver by PixelDock/" + document.getName());
                                                            if (!savedFile.exists()) {
                                                                saveVideoToMediaStore(context, document.getUri(), myTypeExtension, document.getName());
                                                                Handler handler = new Handler(Looper.getMainLooper());
                                                                handler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(context, "Save Successfully", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                            } else {
                                                                Handler handler = new Handler(Looper.getMainLooper());
                                                                handler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(context, "This Status is already saved.", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                            }


                                                        }
                                                    } catch (Exception e) {
                                                        // Toasts must be shown from the main thread
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(getActivity(), "Save Unsuccessfully", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                        e.printStackTrace();
                                                    }

                                                } else {
                                                    // Below API 30 the adapter's copyRecursively copies
                                                    // the entry's file into a fixed folder under
                                                    // external storage, built from the
                                                    // save_foldername_with string resource.
                                                    String saveFolderPath = String.valueOf(Environment.getExternalStorageDirectory()) +
                                                            MyApplication.getInstance().getResources().getString(R.string.save_foldername_with) +
                                                            "/WhatsApp Statuses";

                                                    File saveFolder = new File(saveFolderPath);
                                                    statusAdapter.copyRecursively(statusAdapter.getItem(selecteds.keyAt(i)).getPath(), saveFolder.getPath());
                                                }
                                            }
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                    }

                                    /**
                                     * Shows the interstitial, then a single toast below API 30; on
                                     * API 30 and above a toast was already posted per item. It
                                     * then rebinds the adapter, ends the action modes, restores
                                     * the scroll position and sets the empty-state views. Unlike
                                     * delete, it does not rescan storage.
                                     */
                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);

                                        adHelper.showAd();
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                                            Toast.makeText(getActivity(), "Save Sucessfully", Toast.LENGTH_SHORT).show();
                                        statusAdapter.notifyDataSetChanged();
                                        // Re-setting the adapter rebinds every cell. The saved
                                        // instance state is restored afterwards so the scroll
                                        // position survives the rebind.
                                        gridView.setAdapter(statusAdapter);
                                        mode.finish();
                                        if (gridState != null) {
                                            gridView.onRestoreInstanceState(gridState);
                                        }
                                        if (activeActionMode != null) {
                                            activeActionMode.finish();
                                        }
                                        if (gridView.getAdapter().isEmpty()) {
                                            descriptionText.setVisibility(View.VISIBLE);
                                            noStatusText.setVisibility(View.VISIBLE);
                                            noStatusImage.setVisibility(View.VISIBLE);
                                            openWhatsAppButton.setVisibility(View.VISIBLE);
                                        } else {
                                            descriptionText.setVisibility(View.GONE);
                                            noStatusText.setVisibility(View.GONE);
                                            noStatusImage.setVisibility(View.GONE);
                                            openWhatsAppButton.setVisibility(View.GONE);
                                        }

                                    }

                                    /**
                                     * Inserts a row into the Images collection with the display
                                     * name, MIME type and RELATIVE_PATH, then writes the
                                     * compressed bitmap into that row. image/jpeg is encoded as
                                     * JPEG, image/webp as lossy WebP, and any other value,
                                     * including null or image/gif, as PNG. The quality of 95 has
                                     * no effect on PNG.
                                     */
                                    private void saveImageToMediaStore(Context context, Bitmap bitmap, String mimeType, String displayName) throws IOException {
                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
                                        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
                                        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "PixelDock/Status Saver by PixelDock/");

                                        ContentResolver contentResolver = context.getContentResolver();
                                        Uri uri = null;

                                        try {
                                            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                            // insert returns null when the provider cannot create
                                            // the row, which is turned into an IOException so the
                                            // same cleanup path runs.
                                            if (uri == null) {
                                                throw new IOException("Failed to create new MediaStore record.");
                                            }

                                            // try-with-resources closes the stream before the
                                            // catch block runs, whether or not the write
                                            // succeeded.
                                            try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
                                                if (outputStream == null) {
                                                    throw new IOException("Failed to open output stream.");
                                                }

                                                if (!bitmap.compress("image/jpeg".equals(mimeType) ? Bitmap.CompressFormat.JPEG : "image/webp".equals(mimeType) ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.PNG, 95, outputStream)) {
                                                    throw new IOException("Failed to save bitmap.");
                                                }
                                            }
                                        } catch (IOException e) {
                                            // On failure the half-made row is deleted and the
                                            // exception rethrown. The caller's catch then posts
                                            // the unsuccessful-save message.
                                            if (uri != null) {
                                                // Don't leave an orphan entry in the MediaStore
                                                contentResolver.delete(uri, null, null);
                                            }
                                            throw e;
                                        }
                                    }

                                    /**
                                     * Same insert, write and cleanup pattern as the image save,
                                     * but against the Video collection. The source bytes are
                                     * copied unchanged from videoUri in 1 KB chunks, so no
                                     * re-encoding happens.
                                     */
                                    private void saveVideoToMediaStore(Context context, Uri videoUri, String mimeType, String displayName) throws IOException {
                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, displayName);
                                        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType);
                                        values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "PixelDock/Status Saver by PixelDock/");

                                        ContentResolver contentResolver = context.getContentResolver();
                                        Uri uri = null;

                                        try {
                                            uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                            // A null row URI raises IOException, so the catch
                                            // removes nothing and just rethrows.
                                            if (uri == null) {
                                                throw new IOException("Failed to create new MediaStore record.");
                                            }

                                            try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
                                                if (outputStream == null) {
                                                    throw new IOException("Failed to open output stream.");
                                                }

                                                // Copy the video file content to the output stream
                                                InputStream inputStream = contentResolver.openInputStream(videoUri);
                                                byte[] buffer = new byte[1024];
                                                int bytesRead;
                                                // read returns -1 at end of stream. Each chunk
                                                // writes only bytesRead bytes, so a short final read
                                                // adds no stale buffer data.
                                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                                    outputStream.write(buffer, 0, bytesRead);
                                                }
                                                inputStream.close();
                                                outputStream.flush();
                                                outputStream.close();

                                            }
                                        } catch (IOException e) {
                                            // Any IOException from the copy deletes the new row
                                            // before rethrowing, so a failed copy does not leave
                                            // an empty video entry.
                                            if (uri != null) {
                                                // Don't leave an orphan entry in the MediaStore
                                                contentResolver.delete(uri, null, null);
                                            }
                                            throw e;
                                        }
                                    }


                                }
                            })
                            .setNegativeButton(Html.fromHtml(cancelButtonText), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mode.finish();
                                }
                            })
                            .show();
                    return true;
                // Checks every grid position. Each check fires onItemCheckedStateChanged, which
                // adds the path and marks the adapter. selectAll then sets the adapter's own
                // selection as a whole.
                case R.id.select_all:
                    for (int i = 0; i < statusItems.size(); i++) {
                        gridView.setItemChecked(i, true);
                    }
                    statusAdapter.selectAll();
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Runs whenever the mode ends, whether from a task, a dialog's cancel or the back button.
         * It clears the static mode and the adapter's selection.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            activeActionMode = null;
            statusAdapter.clearSelection();

        }
    }

    /**
     * Builds a non-cancelable dialog, so only its grant and cancel buttons close it.
     * wrongDirectory replaces the helper text with the wrong-directory message; onActivityResult
     * passes true and checkSafPermission passes false.
     */
    private void showSafDialog(boolean wrongDirectory) {
        // Any visible copy is dismissed before safDialog is reassigned, so it is not left on
        // screen without a reference.
        if (safDialog != null && safDialog.isShowing()) safDialog.dismiss();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, (R.style.AppCompatAlertDialogStyle));
        View view = getLayoutInflater().inflate(R.layout.access_saf_dialog, null);
        alertDialogBuilder.setView(view);
        (view.findViewById(R.id.btn_saf_grant)).setOnClickListener(view1 -> grantSafAccess(view1));

        (view.findViewById(R.id.btn_saf_cancel)).setOnClickListener(view1 -> onSafCancel(view1));

        alertDialogBuilder.setCancelable(false);
        safDialog = alertDialogBuilder.create();
        ((TextView) view.findViewById(R.id.text))
                .setText(Html.fromHtml(getString(R.string.acess_saf_helper_text)));
        if (wrongDirectory)
            ((TextView) view.findViewById(R.id.text))
                    .setText(Html.fromHtml(getString(R.string.saf_wrong_directory)));

        safDialog.show();
    }


    /**
     * Lists the granted tree only when it exists, is a directory and is both readable and
     * writable; otherwise safFiles and safDocuments keep their earlier values. Each child becomes
     * a raw File through DocumentFileUtils.toRawFile. Children that give null, or whose path
     * contains .nomedia, are dropped from both lists together, which keeps them index-aligned.
     */
    private void loadSafDocuments(Uri treeUri) {
        ArrayList<androidx.documentfile.provider.DocumentFile> documents = new ArrayList<>();
        androidx.documentfile.provider.DocumentFile baseDirDocumentFile = androidx.documentfile.provider.DocumentFile.fromTreeUri(requireActivity().getApplicationContext(), treeUri);
        androidx.documentfile.provider.DocumentFile[] fileList = null;
        // Each check stops at the first failure, so a null from fromTreeUri never reaches exists
        // or listFiles.
        if (baseDirDocumentFile != null && (baseDirDocumentFile.exists()) && baseDirDocumentFile.isDirectory() && baseDirDocumentFile.canRead() && baseDirDocumentFile.canWrite()) {
            fileList = baseDirDocumentFile.listFiles();
        }
        if (fileList != null) {
            List<File> filesList = new ArrayList<>();
            for (androidx.documentfile.provider.DocumentFile appDocumentFile : fileList) {
                File appFile = com.anggrayudi.storage.file.DocumentFileUtils.toRawFile(appDocumentFile, context);

                if (appFile == null || appFile.getAbsolutePath().contains(".nomedia")) {
                    continue;
                }
                documents.add(appDocumentFile);
                filesList.add(appFile);
            }
            // Both fields are replaced together only after the loop, so they keep matching lengths
            // and order.
            safFiles = filesList.toArray(new File[filesList.size()]);
            safDocuments = documents;
        }
    }


    /**
     * Inflates the layout, binds the views, chooses the dialog texts by language, wires the open
     * button, checks SAF access on API 30 and above, and prepares the ad. Listing is not done
     * here; onResume does it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status1, container, false);
        // The progress dialog is created against the activity here, so the delete task can assume
        // it exists.
        progressDialog = new ProgressDialog(getActivity());
        if (getContext() != null)
            context = getContext();

        BusinessStatusFragment.finishActionMode();
        gridView = rootView.findViewById(R.id.grid);
        loaderView = rootView.findViewById(R.id.status_saver_grid_view_loader);
        // The loader stays hidden until loadStatuses shows it at the start of a scan.
        loaderView.setVisibility(View.GONE);
        descriptionText = rootView.findViewById(R.id.description);
        noStatusText = rootView.findViewById(R.id.nofound);
        noStatusImage = rootView.findViewById(R.id.no_status_img);
        openWhatsAppButton = rootView.findViewById(R.id.image11);

        openWhatsAppButton.setText("Open WhatsApp");
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        LinearLayout ll_last_24_hours = rootView.findViewById(R.id.ll_last_24_hours);
        TextView last_24_hours = rootView.findViewById(R.id.last_24_hours);

        // The value English selects English texts, and any other value selects the second set. For
        // the label, both flags true gives the 24-hour text. Only whatsapponly gives the 48-hour
        // text and hides its row. Any other combination keeps the layout's default text.
        if (AppState.language.equals("English")) {
            if (prefs.getBoolean("whatsappbusiness", false) && prefs.getBoolean("whatsapponly", false)) {
                last_24_hours.setText("Last 24 Hours");
            } else if (prefs.getBoolean("whatsapponly", false)) {
                last_24_hours.setText("Last 48 Hours");
                ll_last_24_hours.setVisibility(View.GONE);
            }

            noStatusText.setText("No status found");
            descriptionText.setText("Go view some statuses on your WhatsApp and we'll save them here automatically.");
            confirmTitle = "<font color='#000000'>Confirm</font>";
            saveMessage = "Do you want to save selected image files";
            deleteMessage = "Do you want to delete selected images files";
            deleteButtonText = "<font color='#000000'>Delete</font>";
            saveButtonText = "<font color='#000000'>Save</font>";
            cancelButtonText = "<font color='#000000'>Cancel</font>";
        } else {
            if (prefs.getBoolean("whatsappbusiness", false) && prefs.getBoolean("whatsapponly", false)) {
                last_24_hours.setText("24 jam terakhir");
            } else if (prefs.getBoolean("whatsapponly", false)) {
                last_24_hours.setText("48 jam terakhir");
                ll_last_24_hours.setVisibility(View.GONE);
            }

            noStatusText.setText("tidak ada status yang ditemukan");
            descriptionText.setText("Pergi melihat beberapa status di WhatsApp Anda dan kami akan menyimpannya di sini secara otomatis");
            confirmTitle = "<font color='#000000'>Konfirmasi</font>";
            saveMessage = "Apakah Anda ingin menyimpan file gambar yang dipilih";
            saveButtonText = "<font color='#000000'>Menyimpan</font>";
            cancelButtonText = "<font color='#000000'>Membatalkan</font>";
            deleteMessage = "Apakah Anda ingin menghapus file gambar yang dipilih";
            deleteButtonText = "<font color='#000000'>Menghapus</font>";
        }

        // The open button launches the app's package through openWhatsApp, which shows the install
        // message if the launch fails.
        openWhatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsApp(getActivity());
            }
        });

        // The SAF check runs only on API 30 and above, the same level at which loadStatuses reads
        // through the stored tree URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            checkSafPermission();
        }

        // adHelper is created and loadAds called here, before any save batch can call showAd.
        adHelper = new InterstitialAdHandler(getContext(), getActivity());
        adHelper.loadAds( getContext());
        return rootView;
    }

    /**
     * Rescans each time the fragment resumes, so new statuses appear after returning from a viewer
     * or from the folder picker.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadStatuses();
    }

    /**
     * Handles only request code 201 with non-null data. A picked URI containing .Statuses is
     * accepted: the dialog closes, documents are listed, the grant is persisted and the URI
     * stored. Any other folder shows the dialog again with the wrong-directory text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 201) && (data != null)) {
            if (data.getData().toString().contains(".Statuses")) {
                safDialog.dismiss();
                loadSafDocuments(data.getData());
                // Persisting both read and write is required, because hasPersistedUriPermission
                // accepts a grant only when it has both.
                context.getContentResolver().takePersistableUriPermission(data.getData(),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Log.e("StatusSaverFragment", "===WP_SAF_URI" + "===onActivityResult=" + data.getData().toString());
                // Stores the accepted tree URI for checkSafPermission and loadStatuses. apply
                // writes it asynchronously without blocking the main thread.
                prefs.edit().putString("whatsapp_saf_uri", data.getData().toString()).apply();
            } else
                showSafDialog(true);
        }
    }
}
