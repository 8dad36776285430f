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
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.oblevan.editor.R;
import com.oblevan.editor.binding.MainActivityBinding;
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

    private static final String logTag = PhotoEditor.class.getSimpleName();

    private int selectedTool = 0;

    private boolean hasCropped = false;
    private boolean photoLoaded = false;
    private Boolean hasEdits = false;

    private PhotoEditorView photoEditorView;
    private BottomSheetBehavior bottomSheet;
    private PhotoEditor photoEditor;

    private MainActivityBinding binding;
    private Context activityContext;

    ViewTreeObserver treeObserver;
    InterstitialAdHandler adManager;

    String photoPath;
    Uri croppedUri;
    Bitmap originalBitmap;

    private Bitmap loadScaledBitmap(String photoPath) {
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();

        // only fetch bounds
        factoryOptions.inJustDecodeBounds = true;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        factoryOptions.inSampleSize = PhotoLoader.calculateInSampleSize(factoryOptions, screenWidth, screenHeight);
        factoryOptions.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(photoPath, factoryOptions);
    }

    public static Intent createIntent(Context context, String photoPath) {
        Intent intent = new Intent(context, PhotoEditorActivity.class);
        intent.putExtra("selected_photo_path", photoPath);
        return intent;
    }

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 663 && resultCode == RESULT_OK) {
            // image picked in the gallery: added once decoded from the extra and once more through Picasso
            String path = data.getStringExtra("selected_image");
            Bitmap bitmap = decodeBase64Bitmap(path);
            photoEditor.addImage(bitmap);
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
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

            Picasso.get().load("file:///" + path).into(target);
        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            croppedUri = CropImage.getActivityResult(data).g();
            Log.d(logTag, "CroppedImageUri:" + croppedUri);
            Drawable image = Drawable.createFromPath(croppedUri.getPath());
            Log.d(logTag, "CroppedImageUriPath:" + croppedUri.getPath());
            photoEditorView.getSource().setImageDrawable(image);
            hasCropped = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (bottomSheet.j0() == BottomSheetBehavior.STATE_COLLAPSED) {
            PhotoLoader.confirmExit(PhotoEditorActivity.this);
        } else {
            bottomSheet.G0(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_adjust:
                hasEdits = true;
                getSupportFragmentManager()
                        .k()
                        .p(R.id.tools_container_partial, new AdjustToolsFragment(photoEditor, photoEditorView))
                        .h();
                bottomSheet.G0(BottomSheetBehavior.STATE_EXPANDED);
                binding.windowControl.toolControl.setVisibility(View.VISIBLE);
                break;
            case R.id.action_cancel:
                PhotoLoader.confirmExit(this);
                break;
            case R.id.action_crop:
                Uri uri = Uri.parse(photoPath);
                File croppedimage = new File(photoPath);

                if (croppedimage.exists()) {
                    Log.d(logTag, "Image for Crop file Exists");
                } else {
                    Log.d(logTag, "Image for Crop file Not Exists");
                }

                Log.d(logTag, "Image: " + photoPath);
                Log.d(logTag, "ImageParsedUri: " + uri);

                if (!hasCropped) {
                    CropImage.activity(
                            Uri.fromFile(new File(croppedimage + "")))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(PhotoEditorActivity.this);
                }

                if (hasCropped) {
                    CropImage
                            .activity(Uri.fromFile(
                                    new File(croppedUri
                                            .getPath().toString())))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(PhotoEditorActivity.this);
                }
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_draw:
                getSupportFragmentManager()
                        .k()
                        .p(R.id.tools_container_partial, new DrawToolsFragment(photoEditor))
                        .h();
                bottomSheet.G0(BottomSheetBehavior.STATE_EXPANDED);
                binding.windowControl.toolControl.setVisibility(View.VISIBLE);
                binding.windowControl.drawButton.setClickable(true);
                break;
            case R.id.action_eraser:
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                photoEditor.j();
                break;
            case R.id.action_image:
                startActivityForResult(GalleryActivity.createIntent(this, 300), 663);
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_filters:
                Log.d(logTag, "PhotoInformation: W:" + photoEditorView.getWidth() + " H:" + photoEditorView.getHeight());
                Drawable drawable = photoEditorView.getSource().getDrawable();
                getSupportFragmentManager()
                        .k()
                        .p(R.id.tools_container_partial, new FilterToolsFragment(photoEditorView, photoEditor, drawable, this))
                        .h();
                bottomSheet.G0(BottomSheetBehavior.STATE_EXPANDED);
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_square_fit:
                getSupportFragmentManager()
                        .k()
                        .p(R.id.tools_container_partial, new SquareFitFragment(photoEditor, photoEditorView))
                        .h();
                bottomSheet.G0(BottomSheetBehavior.STATE_EXPANDED);
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_text:
                getSupportFragmentManager()
                        .k()
                        .p(R.id.tools_container_partial,
                                new TextToolsFragment(false, photoEditor, this))
                        .h();
                bottomSheet.G0(BottomSheetBehavior.STATE_EXPANDED);
                binding.windowControl.textControl.setVisibility(View.INVISIBLE);
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_transform:
                getSupportFragmentManager()
                        .k()
                        .p(R.id.tools_container_partial, new TransformToolsFragment(photoEditor))
                        .h();
                bottomSheet.G0(BottomSheetBehavior.STATE_EXPANDED);
                binding.windowControl.toolControl.setVisibility(View.INVISIBLE);
                break;
            case R.id.action_okay:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(PhotoEditorActivity.this, "Photo save failed because storage permission is denied", Toast.LENGTH_SHORT).show();
                    return;
                }

                File newPath = StorageUtils.createImageFile("WAPunch Editor");

                SaveSettings saveOptions = new SaveSettings.Builder()
                        .f(false)
                        .g(true)
                        .build();

                photoEditor.saveAsFile(newPath.getAbsolutePath(), saveOptions, new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        Toast.makeText(PhotoEditorActivity.this, "There was some error while saving your awesome edit", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(@NonNull String imagePath) {
                        MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(newPath.getAbsolutePath()), "", "");

                        Toast.makeText(PhotoEditorActivity.this, "Saved successfully", Toast.LENGTH_SHORT).show();
                        startActivity(ShareActivity.createIntent(PhotoEditorActivity.this, newPath.getAbsolutePath(), 100));

                        if(!AdsRemovedStore.getAdsRemoved()) adManager.showAd();
                    }
                });
                break;

            case R.id.action_undo:
                if (hasEdits) {
                    photoEditorView.getSource().setImageBitmap(originalBitmap);
                    photoEditorView.getSource().invalidate();
                }
                photoEditor.D();
                break;
            case R.id.action_redo:
                photoEditor.u();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        binding = (MainActivityBinding) DataBindingUtil.setContentView(this, R.layout.activity_photo_editor);
        activityContext = this;

        EditorPrefs.Companion.putInt(this, "BBAR", 0);
        EditorPrefs.Companion.putInt(this, "CBAR", 0);
        EditorPrefs.Companion.putInt(this, "SBAR", 0);
        EditorPrefs.Companion.putInt(this, "HBAR", 0);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)) {
            Log.i(logTag, "Receiving photo from shared intent");
            Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            Cursor cursor = null;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(imageUri, proj, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                photoPath = cursor.getString(columnIndex);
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

        treeObserver = binding.toolScroll.getViewTreeObserver();

        photoEditorView = binding.photoEditorView;

        photoEditorView.getSource().setImageBitmap(originalBitmap);
        Typeface tf = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");

        photoEditor = new PhotoEditor.Builder(this, photoEditorView)
                .k(tf)
                .j(tf2)
                .build();

        binding.windowControl.cancelButton.setOnClickListener(this);
        binding.windowControl.okayButton.setOnClickListener(this);
        binding.redoText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.shareText.setOnClickListener(this);
        binding.effectsText.setOnClickListener(this);
        binding.toolText.setOnClickListener(this);
        binding.stickersText.setOnClickListener(this);
        binding.exportText.setOnClickListener(this);
        binding.undoText.setOnClickListener(this);
        binding.saveText.setOnClickListener(this);
        binding.windowControl.drawButton.setOnClickListener(this);
        binding.windowControl.eraserButton.setOnClickListener(this);

        if(!AdsRemovedStore.getAdsRemoved()) {
            new NativeAdLoader().loadNativeAd(this, binding.nativeAd, "YOUR_NATIVE_AD_PLACEMENT_ID");
            adManager = new InterstitialAdHandler(this, this);
            adManager.loadAds(getApplicationContext());
        }

        bottomSheet = BottomSheetBehavior.from(binding.rootLayout);
        bottomSheet.G0(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.W(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                    for (Fragment fragment: getSupportFragmentManager().p0()) {
                        getSupportFragmentManager().k().o(fragment).h();
                    }

                    binding.windowControl.textControl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        bottomSheet.C0(0);
    }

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

    @Override
    public void onEditRequested(TextToolsFragment textFragmentTools) {
        getSupportFragmentManager()
                .k()
                .p(R.id.tools_container_partial, textFragmentTools)
                .h();
        bottomSheet.G0(BottomSheetBehavior.STATE_EXPANDED);
        binding.windowControl.textControl.setVisibility(View.INVISIBLE);
        photoEditor.n();
    }

    @Override
    public void onEditFinished() {
        bottomSheet.G0(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
