/*
 * Full-screen viewer for one image file whose path arrives as the "filepath" intent extra:
 * onCreate decodes it into a zoomable view, and the options menu deletes or shares that same file.
 * Deletion depends on the platform level. From Android 11 (API 30) the file's MediaStore id is
 * looked up by path and the system is asked to confirm a delete, and the outcome comes back to
 * onActivityResult under request code 301. Earlier releases delete the File directly.
 * findMediaIdByPath is public and static, and the video viewer reuses it.
 */
package com.oblevan.editor.statussaver.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.oblevan.editor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays status image on full screen
 */
//shows the image in full screen
public class DisplayImage extends AppCompatActivity {
    SubsamplingScaleImageView imageView;
    /**
     * Every menu action builds its File from this path, so onCreate must set it before the menu is
     * used.
     */
    private String filePath;
    private Context context;

    // Looks up the MediaStore id of a file by its path; 0 if none is found
    public static long findMediaIdByPath(String path, Context context) {

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.MediaColumns.DATA + "=?";
        String[] selectionArgs = {path};
        String[] projection = {MediaStore.MediaColumns._ID};
        // Stays 0 when the query yields no cursor or no rows, and callers receive that 0
        // unchanged.
        long id = 0;
        Cursor cursor = contentResolver.query(uri, projection,
                selection, selectionArgs, null);
        if (cursor != null) {
            // Each row overwrites id, so with several matches the last row wins: rows with ids 12
            // then 40 give 40.
            while (cursor.moveToNext()) {
                String idString = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                id = Long.parseLong(idString);
            }
            cursor.close();
        }

        return id;
    }

    private void loadImage(String imgPath) {
        // Default options decode the whole file at full size; a null result, as for an unreadable
        // or non-image file, leaves the view empty.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        if (bitmap != null) imageView.setImage(ImageSource.bitmap(bitmap));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 301 pairs this with the delete request sent from the menu; any other result, such
        // as the user declining, keeps the screen open.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(context, "Status deleted successfully", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_displayimage);

        // getSupportActionBar returns null when the theme has no action bar; the caught exception
        // then skips the up button and title.
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Saved Image");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        context = this;

        imageView = findViewById(R.id.i1);

        filePath = getIntent().getStringExtra("filepath");

        loadImage(filePath);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.saved_status_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.saved_status_delete) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                long mediaId;
                File file = new File(filePath);
                mediaId = findMediaIdByPath(file.getAbsolutePath(), context);
                // The looked-up id is appended to the external images collection, giving the
                // content URI that createDeleteRequest takes.
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), mediaId);
                List<Uri> uriList = new ArrayList<Uri>();
                uriList.add(contentUri);
                // The PendingIntent launches the system confirmation dialog, and the file is
                // removed only if the user accepts.
                PendingIntent pi = MediaStore.createDeleteRequest(context.getContentResolver(), uriList);
                try {
                    startIntentSenderForResult(pi.getIntentSender(), 301, null, 0, 0, 0);

                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }

            } else {
                File file = new File(filePath);
                // A file that is already gone falls through with no toast, and the screen stays
                // open.
                if (file.exists()) {
                    boolean delete = file.delete();
                    if (delete) {
                        Toast.makeText(context, "Status deleted successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, "Status delete unsuccessful", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return true;

        } else if (item.getItemId() == R.id.saved_status_share) {
            File file = new File(filePath);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            // The authority, package name plus ".provider", must match a FileProvider declared for
            // the app or getUriForFile throws; the read-grant flag lets the chosen app open that
            // content URI.
            intent.putExtra(Intent.EXTRA_STREAM, androidx.core.content.FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file));
            startActivity(Intent.createChooser(intent, "Share via"));
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
