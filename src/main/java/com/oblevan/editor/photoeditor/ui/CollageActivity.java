package com.oblevan.editor.photoeditor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblevan.editor.R;
import com.oblevan.editor.adapter.PuzzleAdapter;
import com.oblevan.editor.photoeditor.util.PhotoLoader;
import com.oblevan.editor.photoeditor.util.StorageUtils;
import com.oblevan.editor.photoeditor.util.collage.primary.PrimaryCollageLayout;
import com.oblevan.editor.photoeditor.util.collage.secondary.SecondaryCollageLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// The collage screen: the photos picked in the gallery in one of the layouts made for their number,
// saved as one picture and handed to the share screen.
public class CollageActivity extends AppCompatActivity implements PuzzleAdapter.OnPuzzleClickListener {
    private static final int PIECE_SIZE = 1024;

    private final List<Bitmap> bitmaps = new ArrayList<>();
    private PuzzleView puzzleView;

    public static Intent createIntent(Context context, ArrayList<String> photoPaths) {
        Intent intent = new Intent(context, CollageActivity.class);
        intent.putStringArrayListExtra("photo_paths", photoPaths);
        return intent;
    }

    public static List<PuzzleLayout> getLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (int theme = 0; theme < (pieceCount > 1 ? PrimaryCollageLayout.THEME_COUNT : 1); theme++) {
            layouts.add(new PrimaryCollageLayout(pieceCount, theme));
        }
        for (int theme = 0; pieceCount > 2 && theme < SecondaryCollageLayout.THEME_COUNT; theme++) {
            layouts.add(new SecondaryCollageLayout(pieceCount, theme));
        }
        return layouts;
    }

    private static Bitmap loadPiece(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = PhotoLoader.calculateInSampleSize(options, PIECE_SIZE, PIECE_SIZE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("photo_paths");
        for (String path : paths == null ? new ArrayList<String>() : paths) {
            Bitmap bitmap = loadPiece(path);
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        if (bitmaps.isEmpty()) {
            Toast.makeText(this, R.string.collage_no_photos, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        puzzleView = findViewById(R.id.puzzle_view);
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        List<PuzzleLayout> layouts = getLayouts(bitmaps.size());
        onPuzzleClick(layouts.get(0), 0);

        PuzzleAdapter adapter = new PuzzleAdapter();
        adapter.setPuzzles(layouts, bitmaps);
        adapter.setOnPuzzleClickListener(this);
        RecyclerView layoutList = findViewById(R.id.rv_puzzles);
        layoutList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        layoutList.setAdapter(adapter);

        findViewById(R.id.collage_back).setOnClickListener(v -> finish());
        findViewById(R.id.collage_save).setOnClickListener(v -> saveCollage());
    }

    @Override
    public void onPuzzleClick(PuzzleLayout puzzle, int layoutNumber) {
        puzzleView.setPuzzleLayout(puzzle);
        puzzleView.addPieces(bitmaps);
    }

    private void saveCollage() {
        Bitmap collage = Bitmap.createBitmap(Math.max(1, puzzleView.getWidth()), Math.max(1, puzzleView.getHeight()),
                Bitmap.Config.ARGB_8888);
        puzzleView.draw(new Canvas(collage));
        File file = StorageUtils.createImageFile(getString(R.string.app_name) + " Collage");
        try (FileOutputStream out = new FileOutputStream(file)) {
            collage.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.collage_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, R.string.collage_saved, Toast.LENGTH_SHORT).show();
        startActivity(ShareActivity.createIntent(this, file.getAbsolutePath(), 200));
    }
}
