/*
 * Runs the photo editing screen. It loads one photo, from a path extra or from a shared stream,
 * scales it down to the display and shows it in the editor view. The PhotoEditor built in onCreate
 * is passed to every tool fragment and used by onClick, so onCreate has to finish before any click
 * is handled. Crop and add-image run in other activities and return through onActivityResult under
 * codes 203 and 663. Tools open in a bottom sheet, and collapsing the sheet removes all fragments.
 * Saving writes a new file, adds it to the media store and opens the share screen.
 */
package com.oblevan.editor.photoeditor.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageView;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.utils.GetFilePathFromUriKt;
import com.oblevan.editor.R;
import com.oblevan.editor.binding.ActivityPhotoEditorBinding;
import com.oblevan.editor.photoeditor.ui.tools.AdjustToolsFragment;
import com.oblevan.editor.photoeditor.ui.tools.BaseToolFragment;
import com.oblevan.editor.photoeditor.ui.tools.DrawToolsFragment;
import com.oblevan.editor.photoeditor.ui.tools.FilterToolsFragment;
import com.oblevan.editor.photoeditor.ui.tools.SquareFitFragment;
import com.oblevan.editor.photoeditor.ui.tools.TextToolsFragment;
import com.oblevan.editor.photoeditor.ui.tools.TransformToolsFragment;
import com.oblevan.editor.photoeditor.util.PhotoLoader;
import com.oblevan.editor.photoeditor.util.StorageUtils;
import com.oblevan.editor.utils.ads.InterstitialAdHandler;
import com.oblevan.editor.utils.ads.NativeAdLoader;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

import common.prefs.store.EditorPrefs;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;

import java.io.File;

public class PhotoEditorActivity extends AppCompatActivity
        implements View.OnClickListener, BaseToolFragment.ToolListener
{

    private static final String logTag = PhotoEditorActivity.class.getSimpleName();

    private int selectedTool = 0;

    /**
     * Set once a crop result arrives. From then on the crop action starts from croppedUri instead
     * of photoPath, so each crop builds on the previous one.
     */
    private boolean hasCropped = false;
    private boolean photoLoaded = false;
    /**
     * Set to true when the adjust tool opens and back to false after a crop. While it is true,
     * undo first puts originalBitmap back into the source view.
     */
    private Boolean hasEdits = false;

    private PhotoEditorView photoEditorView;
    private BottomSheetBehavior bottomSheet;
    private PhotoEditor photoEditor;

    private ActivityPhotoEditorBinding binding;
    private Context activityContext;

    ViewTreeObserver treeObserver;
    InterstitialAdHandler adManager;

    /**
     * File path of the photo being edited, set in onCreate. Crop reads it until the first crop
     * result arrives.
     */
    String photoPath;
    /**
     * file: URI of the latest crop output. It is read only once hasCropped is true.
     */
    Uri croppedUri;
    /**
     * The downscaled photo as first loaded. Undo restores it, and onCreate finishes the screen if
     * it is still null after loading.
     */
    Bitmap originalBitmap;
    // Picasso holds its targets only weakly: the image to add is held here until it has loaded
    Target imageTarget;

    /**
     * Decodes the file in two passes. The first reads only the dimensions, PhotoLoader then picks
     * a sample size from those and the display's pixel size, and the second decodes at that size.
     * With a sample size of 2, for example, a 4000x3000 file decodes to 2000x1500. The result is
     * null when the file can't be decoded.
     */
    private Bitmap loadScaledBitmap(String photoPath) {
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();

        // only fetch bounds
        factoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, factoryOptions);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        factoryOptions.inSampleSize = PhotoLoader.calculateInSampleSize(factoryOptions, screenWidth, screenHeight);
        // Must be cleared before the second decode; otherwise decodeFile would again return only
        // bounds and no bitmap.
        factoryOptions.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(photoPath, factoryOptions);
    }

    /**
     * onCreate reads the same "selected_photo_path" key, so the two must stay in step.
     */
    public static Intent createIntent(Context context, String photoPath) {
        Intent intent = new Intent(context, PhotoEditorActivity.class);
        intent.putExtra("selected_photo_path", photoPath);
        return intent;
    }

    /**
     * Returns null when the text isn't valid Base64, since that exception is caught. It also
     * returns null when the bytes aren't an image BitmapFactory can read.
     */
    public Bitmap decodeBase64Bitmap(String bitmap) {
        Bitmap src;
        try {
            byte[] decodedString = Base64.decode(bitmap, Base64.DEFAULT);
            src = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            return src;
        } catch(Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Handles the two sub-activities this screen starts: 663 for an added image and 203 for a
     * crop. Other codes and results that aren't OK change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 663 && resultCode == RESULT_OK) {
            // image picked in the gallery: its path is loaded through Picasso and added to the photo
            String path = data.getStringExtra("selected_image");
            imageTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The loaded bitmap goes to the editor as an added image over the photo. A
                    // failed load only shows a toast.
                    photoEditor.addImage(bitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    Toast.makeText(PhotoEditorActivity.this, "Adding image Failed!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            Picasso.get().load("file:///" + path).into(imageTarget);
        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            // The crop library's contract parses the result into a file path for the output. That
            // path is wrapped back into a file: URI and kept for the next crop.
            croppedUri = Uri.fromFile(new File(new CropImageContract().parseResult(resultCode, data).getUriFilePath(this, false)));
            Log.d(logTag, "CroppedImageUri:" + croppedUri);
            // The crop output replaces the source image directly, so originalBitmap still holds
            // the uncropped photo.
            Drawable image = Drawable.createFromPath(croppedUri.getPath());
            Log.d(logTag, "CroppedImageUriPath:" + croppedUri.getPath());
            photoEditorView.getSource().setImageDrawable(image);
            // Clearing hasEdits here means a later undo won't put originalBitmap back over the
            // crop.
            hasCropped = true;
            hasEdits = false;
        }
    }

    /**
     * Back first collapses an open tool sheet. Only from the collapsed state does it go to
     * PhotoLoader's exit confirmation.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            PhotoLoader.confirmExit(PhotoEditorActivity.this);
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Click handler for every button, told apart by view id. Most cases swap a tool fragment into
     * the sheet container and expand the sheet. Crop, eraser, image, save, undo and redo act
     * directly instead. Because tools use replace(), the container holds one tool fragment at a
     * time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_adjust:
                hasEdits = true;
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.tools_container_partial, new AdjustToolsFragment(photoEditor, photoEditorView))
                        .commit();
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                // The tool control row is shown for adjust and draw; the other actions hide it.
                binding.windowControl.toolControl.setVisibility(View.VISIBLE);
                break;
            case R.id.action_cancel:
                PhotoLoader.confirmExit(this);
                break;
            case R.id.action_crop:
                Uri uri = Uri.parse(photoPath);
                File photoFile = new File(photoPath);

                if (photoFile.exists()) {
                    Log.d(logTag, "Image for Crop file Exists");
                } else {
                    Log.d(logTag, "Image for Crop file Not Exists");
                }

                Log.d(logTag, "Image: " + photoPath);
                Log.d(logTag, "ImageParsedUri: " + uri);

                CropImageOptions cropOptions = new CropImageOptions();
                cropOptions.guidelines = CropImageView.Guidelines.ON;
                // Before any crop the crop screen gets the loaded photo's file; after one it gets
                // the last crop output. hasCropped can't change between the two checks, so exactly
                // one launch runs.
                if (!hasCropped) {
                    startActivityForResult(new CropImageContract().createIntent(this, new CropImageContractOptions(
                            Uri.fromFile(new File(photoFile + "")), cropOptions)),
                            203);
                }

                if (hasCropped) {
                    startActivityForResult(new CropImageContract().createIntent(this, new CropImageContractOptions(
                            Uri.fromFile(
                                    new File(croppedUri
                                            .getPath().toString())), cropOptions)),
                            203);
                }
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_draw:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.tools_container_partial, new DrawToolsFragment(photoEditor))
                        .commit();
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                binding.windowControl.toolControl.setVisibility(View.VISIBLE);
                binding.drawButton.setClickable(true);
                break;
            case R.id.action_eraser:
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                // Switches the brush to erasing without opening a fragment, so the sheet stays as
                // it is.
                photoEditor.brushEraser();
                break;
            case R.id.action_image:
                // The path the gallery returns comes back in onActivityResult under 663.
                startActivityForResult(GalleryActivity.createIntent(this, 300), 663);
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_filters:
                Log.d(logTag, "PhotoInformation: W:" + photoEditorView.getWidth() + " H:" + photoEditorView.getHeight());
                // The filter tool receives the drawable currently shown, which after a crop is the
                // cropped image.
                Drawable drawable = photoEditorView.getSource().getDrawable();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.tools_container_partial, new FilterToolsFragment(photoEditorView, photoEditor, drawable, this))
                        .commit();
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_square_fit:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.tools_container_partial, new SquareFitFragment(photoEditor, photoEditorView))
                        .commit();
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_text:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.tools_container_partial,
                                new TextToolsFragment(false, photoEditor, this))
                        .commit();
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                // The text tool also hides textControl. The sheet callback shows it again on
                // collapse.
                binding.windowControl.textControl.setVisibility(View.INVISIBLE);
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_transform:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.tools_container_partial, new TransformToolsFragment(photoEditor))
                        .commit();
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_okay:
                // Without write permission to external storage the save stops here with a toast
                // and nothing is written.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(PhotoEditorActivity.this, "Photo save failed because storage permission is denied", Toast.LENGTH_SHORT).show();
                    return;
                }

                File newPath = StorageUtils.createImageFile("WAPunch Editor");

                // Added views stay on screen after saving, so editing can go on, and transparency
                // is kept in the output.
                SaveSettings saveOptions = new SaveSettings.Builder()
                        .setClearViewsEnabled(false)
                        .setTransparencyEnabled(true)
                        .build();

                photoEditor.saveAsFile(newPath.getAbsolutePath(), saveOptions, new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        Toast.makeText(PhotoEditorActivity.this, "There was some error while saving your awesome edit", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(@NonNull String imagePath) {
                        // The saved file is decoded again and inserted into the media store. The
                        // share screen then opens with mode 100, which hides its edit-more option.
                        MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(newPath.getAbsolutePath()), "", "");

                        Toast.makeText(PhotoEditorActivity.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                        startActivity(ShareActivity.createIntent(PhotoEditorActivity.this, newPath.getAbsolutePath(), 100));

                        // adManager exists only when ads aren't removed, so the same check from
                        // onCreate guards this call.
                        if(!AdsRemovedStore.getAdsRemoved()) adManager.showAd();
                    }
                });
                break;

            case R.id.action_undo:
                // When the adjust tool has been opened since the last crop, the loaded bitmap is
                // restored first. Then the editor undoes its own last action.
                if (hasEdits) {
                    photoEditorView.getSource().setImageBitmap(originalBitmap);
                    photoEditorView.getSource().invalidate();
                }
                photoEditor.undo();
                break;
            case R.id.action_redo:
                photoEditor.redo();
                break;
        }
    }

    /**
     * Runs in order: load the photo, fill the view, build the editor, wire the buttons. If no
     * bitmap loads, the screen finishes before any later setup runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // the tools are built on this screen's editor: a rebuilt screen starts with none open
            super.onCreate(null);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_editor);
        activityContext = this;

        // Resets these four keys to 0 each time the screen opens; onDestroy removes them.
        EditorPrefs.Companion.putInt(this, "BBAR", 0);
        EditorPrefs.Companion.putInt(this, "CBAR", 0);
        EditorPrefs.Companion.putInt(this, "SBAR", 0);
        EditorPrefs.Companion.putInt(this, "HBAR", 0);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // There are two entry paths: a share with an image stream, or this app's intent with a
        // path extra. Any other intent leaves originalBitmap null and closes the screen below.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)) {
            Log.i(logTag, "Receiving photo from shared intent");
            Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri == null) {
                finish();
                return;
            }
            Cursor cursor = null;
            try {
                // First tries the media store's DATA column for a direct file path. A missing
                // column or an empty cursor leaves photoPath null.
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(imageUri, proj, null, null, null);
                // -1 covers both a null cursor and a missing column, so one check handles both.
                int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    photoPath = cursor.getString(columnIndex);
                }
                if (photoPath == null) {
                    // the sharing app gives no file path: the editor works on a copy of the photo
                    photoPath = GetFilePathFromUriKt.getFilePathFromUri(this, imageUri, true);
                }
                Log.i(logTag, "Received photo " + photoPath);
                originalBitmap = loadScaledBitmap(photoPath);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (bundle != null && bundle.getString("selected_photo_path") != null) {
            Log.i(logTag, "Receiving photo from exclusive image gallery");
            photoPath = bundle.getString("selected_photo_path");
            Log.i(logTag, "Received photo " + photoPath);
            originalBitmap = loadScaledBitmap(photoPath);
        }
        if (originalBitmap == null) {
            // no picture that can be decoded
            finish();
            return;
        }

        treeObserver = binding.toolScroll.getViewTreeObserver();

        photoEditorView = binding.photoEditorView;

        photoEditorView.getSource().setImageBitmap(originalBitmap);
        Typeface tf = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");

        photoEditor = new PhotoEditor.Builder(this, photoEditorView)
                .setDefaultTextTypeface(tf)
                .setDefaultEmojiTypeface(tf2)
                .build();

        // Every button routes to onClick, including the separate undo and redo buttons in the
        // window control row.
        binding.windowControl.cancelButton.setOnClickListener(this);
        binding.windowControl.okayButton.setOnClickListener(this);
        binding.windowControl.undoButton.setOnClickListener(this);
        binding.windowControl.redoButton.setOnClickListener(this);
        binding.redoButton.setOnClickListener(this);
        binding.adjustButton.setOnClickListener(this);
        binding.cropButton.setOnClickListener(this);
        binding.filtersButton.setOnClickListener(this);
        binding.squareFitButton.setOnClickListener(this);
        binding.imageButton.setOnClickListener(this);
        binding.transformButton.setOnClickListener(this);
        binding.undoButton.setOnClickListener(this);
        binding.textButton.setOnClickListener(this);
        binding.drawButton.setOnClickListener(this);
        binding.eraserButton.setOnClickListener(this);

        // Ads are set up only when not removed; otherwise adManager stays null.
        if(!AdsRemovedStore.getAdsRemoved()) {
            new NativeAdLoader().loadNativeAd(this, binding.nativeAd, "YOUR_NATIVE_AD_PLACEMENT_ID");
            adManager = new InterstitialAdHandler(this, this);
            adManager.loadAds(getApplicationContext());
        }

        // A peek height of 0 makes collapsed mean fully hidden.
        bottomSheet = BottomSheetBehavior.from(binding.toolsContainerPartial);
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Whatever collapses the sheet (back, onEditFinished or a drag), every fragment is
                // removed so the next tool opens fresh. The text control hidden by the text tool
                // comes back too.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                    for (Fragment fragment: getSupportFragmentManager().getFragments()) {
                        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    }

                    binding.windowControl.textControl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        bottomSheet.setPeekHeight(0);
    }

    /**
     * Removes the keys set in onCreate, plus "TCOLOR".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EditorPrefs.Companion.remove(this, "BBAR");
        EditorPrefs.Companion.remove(this, "CBAR");
        EditorPrefs.Companion.remove(this, "SBAR");
        EditorPrefs.Companion.remove(this, "HBAR");
        EditorPrefs.Companion.remove(this, "TCOLOR");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Takes a text tool fragment for editing existing text. It replaces whatever is in the
     * container, expands the sheet, hides the text control and clears the editor's helper box.
     */
    @Override
    public void onEditRequested(TextToolsFragment textFragmentTools) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.tools_container_partial, textFragmentTools)
                .commit();
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        binding.windowControl.textControl.setVisibility(View.INVISIBLE);
        photoEditor.clearHelperBox();
    }

    /**
     * Collapsing triggers the sheet callback, which removes the tool fragments.
     */
    @Override
    public void onEditFinished() {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
