/*
 * Shows a four-column grid of recent photos from PhotoLoader and opens the editor on the one
 * tapped. The title buttons open the gallery with different mode values.
 * onRequestPermissionsResult drives the storage-permission dialog. A grant rebuilds the grid. A
 * denial shows a dialog that either asks again or sends the user to the app settings, depending on
 * whether the system would show a rationale.
 */
package com.oblevan.editor.photoeditor.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.oblevan.editor.R;
import com.oblevan.editor.binding.ActivityPhotoEditorOverviewBinding;
import com.oblevan.editor.adapter.GalleryItemAdapter;
import com.oblevan.editor.photoeditor.util.PhotoLoader;

import java.util.ArrayList;

public class PhotoEditorOverviewActivity extends AppCompatActivity
        implements View.OnClickListener, GalleryItemAdapter.OnPhotoClickListener
{
    private static final String logTag = PhotoEditorOverviewActivity.class.getSimpleName();

    /**
     * Upper bound passed to PhotoLoader.getRecentImages for the grid.
     */
    private int maxPhotos = 16;

    private ArrayList<String> photoList;
    private GalleryItemAdapter adapter;

    private ActivityPhotoEditorOverviewBinding binding;
    /**
     * The dialog last built by showPermissionDialog. Each call replaces it, and each button
     * handler dismisses it before acting.
     */
    private AlertDialog permissionDialog;

    /**
     * Builds a dialog from a custom layout. showSettings chooses both the message and what OK
     * does: open the app settings, or request the permissions again. Cancel closes the dialog and
     * then the screen.
     */
    private void showPermissionDialog(Context context, boolean showSettings) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        View permissionDialog = getLayoutInflater().inflate(R.layout.permission_request_dialog, null);
        builder.setView(permissionDialog);


        if (showSettings) {
            TextView dialogText = permissionDialog.findViewById(R.id.text);
            dialogText.setText(getString(R.string.grant_permission_app_settings));
            permissionDialog.findViewById(R.id.btn_ok_dialog).setOnClickListener(view -> {
                openAppSettings(view);
            });
        } else {
            TextView dialogText = permissionDialog.findViewById(R.id.text);
            dialogText.setText(getString(R.string.please_grant_storage_photo_editor_permissions));
            permissionDialog.findViewById(R.id.btn_ok_dialog).setOnClickListener(view -> {
                requestStoragePermission(view);
            });
        }

        permissionDialog.findViewById(R.id.btn_cancel_dialog).setOnClickListener(view -> {
            cancelPermissionDialog(view);
        });

        // Not cancelable, so the dialog can only be closed with its two buttons.
        builder.setCancelable(false);
        this.permissionDialog = builder.create();
        this.permissionDialog.show();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, PhotoEditorOverviewActivity.class);
    }

    /**
     * Runs from onCreate and again after a grant. Each call builds a fresh list and adapter and
     * sets the click listeners again.
     */
    private void setupPhotoGrid() {
        photoList = PhotoLoader.getRecentImages(this, maxPhotos);

        RecyclerView view = binding.recentRecyclerView;
        adapter = new GalleryItemAdapter(this, photoList, 100);

        adapter.setPhotoClickListener(this);
        view.setAdapter(adapter);
        view.setLayoutManager(new GridLayoutManager(this, 4));
        view.setHasFixedSize(true);
        binding.btnBackMain.setOnClickListener(this);
        binding.titleEditor.setOnClickListener(this);
        binding.titleCollage.setOnClickListener(this);
        binding.titleSquarefit.setOnClickListener(this);
    }

    private void openAppSettings(View view) {
        permissionDialog.dismiss();
        // Opens this app's details page in system settings, chosen by a package: URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void requestStoragePermission(View view) {
        permissionDialog.dismiss();
        // Request code 0 is the one onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE

                }, 0);
    }

    private void cancelPermissionDialog(View view) {
        permissionDialog.dismiss();
        // Ends the screen, since onBackPressed only finishes.
        onBackPressed();
    }

    @Override
    public void onPhotoClick(String imagePath) {
        startActivity(PhotoEditorActivity.createIntent(this, imagePath));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Checks ids one by one. The editor and square-fit titles both open the gallery with 100; the
     * collage title uses 200.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBackMain) {
            onBackPressed();
        }

        if (v.getId() == R.id.title_editor) {
            startActivity(GalleryActivity.createIntent(this, 100));
        }

        if (v.getId() == R.id.title_collage) {
            startActivity(GalleryActivity.createIntent(this, 200));
        }

        if (v.getId() == R.id.title_squarefit) {
            startActivity(GalleryActivity.createIntent(this, 100));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_editor_overview);
        setupPhotoGrid();
    }

    /**
     * A grant needs exactly two results, and only the first, write permission, is tested. On
     * denial, a false rationale answer leads to the settings dialog and a true one to the dialog
     * that asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionDialog != null) {
                    if (permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                }
                setupPhotoGrid();

            } else {
                boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                showPermissionDialog(this, !showRationale);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
