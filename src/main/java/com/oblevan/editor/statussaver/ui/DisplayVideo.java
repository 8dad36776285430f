/*
 * Full-screen player for one video file named by the "filepath" intent extra, with the same delete
 * and share menu as the image viewer. Playback starts in onCreate. onPause stores the current
 * position, and onResume seeks back to it and restarts; onResume also runs right after onCreate,
 * with position 0. Deletion on Android 11 and later goes through a MediaStore confirmation request
 * answered in onActivityResult with code 301, and DisplayImage.findMediaIdByPath supplies the id.
 * Older releases delete the file directly.
 */
package com.oblevan.editor.statussaver.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.oblevan.editor.R;

import java.io.File;
import java.util.Arrays;

/**
 * displays status video on full screen
 */
public class DisplayVideo extends AppCompatActivity {
    private Context context;
    private String filePath;
    /**
     * Playback offset in milliseconds, captured in onPause and held only in this field.
     */
    private int position;
    VideoView videoView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an accepted delete, RESULT_OK for code 301, shows the toast and closes the player.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(context, "Status deleted successfully", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Saved Video");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        context = this;

        videoView = findViewById(R.id.videoview);

        filePath = getIntent().getStringExtra("filepath");

        videoView.setVideoPath(filePath);
        videoView.start();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.saved_status_menu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.saved_status_delete) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                long mediaId;
                File file = new File(filePath);
                mediaId = DisplayImage.findMediaIdByPath(file.getAbsolutePath(), context);
                // The path lookup is the same as for images, but the id goes on the external video
                // collection URI.
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), mediaId);
                PendingIntent pi = MediaStore.createDeleteRequest(context.getContentResolver(), Arrays.asList(contentUri));
                try {
                    startIntentSenderForResult(pi.getIntentSender(), 301, null, 0, 0, 0);

                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }

            } else {
                File file = new File(filePath);
                // When the file is already gone, nothing is shown and the player stays open.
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
            // The authority, package name plus ".provider", must match the app's FileProvider; the
            // flag below grants the receiver read access to this URI.
            Uri fileUri = androidx.core.content.FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
            Intent intent;
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read while the view still holds its state, so onResume can continue from the same spot.
        position = videoView.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the offset saved in onPause before restarting playback; on first launch it
        // seeks to 0.
        videoView.seekTo(position);
        videoView.start();
    }
}
