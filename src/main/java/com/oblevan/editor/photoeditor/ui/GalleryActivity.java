package com.oblevan.editor.photoeditor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblevan.editor.R;
import com.oblevan.editor.adapter.GalleryAdapter;
import com.oblevan.editor.adapter.GalleryItemAdapter;
import com.oblevan.editor.photoeditor.util.PhotoLoader;

import java.util.ArrayList;

// Albums of the phone's photos: mode 100 opens the picked photo in the editor, mode 200 collects up to
// nine photos for a collage, mode 300 hands the picked photo back to the editor.
public class GalleryActivity extends AppCompatActivity
        implements GalleryItemAdapter.OnPhotoClickListener, GalleryItemAdapter.OnSelectionChangeListener {

    private final ArrayList<String> selectedPhotos = new ArrayList<>();
    private int mode;
    private TextView nextButton;

    public static Intent createIntent(Context context, int mode) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("mode", mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mode = getIntent().getIntExtra("mode", 100);

        ((TextView) findViewById(R.id.gallery_title)).setText(mode == 200 ? R.string.gallery_pick_collage : R.string.gallery_pick_one);
        findViewById(R.id.gallery_back).setOnClickListener(v -> finish());
        nextButton = findViewById(R.id.gallery_next);
        nextButton.setVisibility(mode == 200 ? View.VISIBLE : View.GONE);
        nextButton.setOnClickListener(this::onNextClicked);

        GalleryAdapter adapter = new GalleryAdapter(this, PhotoLoader.getAlbums(this), mode);
        adapter.setPhotoClickListener(this);
        adapter.setSelectionListener(this);
        adapter.setSelectedPhotos(selectedPhotos);
        RecyclerView albums = findViewById(R.id.rv_albums);
        albums.setLayoutManager(new LinearLayoutManager(this));
        albums.setAdapter(adapter);
    }

    @Override
    public void onPhotoClick(String photoPath) {
        if (mode == 300) {
            Intent result = new Intent();
            result.putExtra("selected_image", photoPath);
            setResult(RESULT_OK, result);
        } else {
            startActivity(PhotoEditorActivity.createIntent(this, photoPath));
        }
        finish();
    }

    @Override
    public void onPhotoSelected(String photoPath) {
        selectedPhotos.add(photoPath);
        nextButton.setText(getString(R.string.gallery_next, selectedPhotos.size()));
    }

    @Override
    public void onPhotoDeselected(String photoPath) {
        selectedPhotos.remove(photoPath);
        nextButton.setText(getString(R.string.gallery_next, selectedPhotos.size()));
    }

    private void onNextClicked(View view) {
        if (selectedPhotos.isEmpty()) {
            Toast.makeText(this, R.string.gallery_pick_collage, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(CollageActivity.createIntent(this, selectedPhotos));
    }
}
