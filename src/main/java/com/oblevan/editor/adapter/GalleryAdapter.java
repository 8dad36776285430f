/*
 * Builds a vertical list of albums in which each row holds a horizontal strip of photos backed by
 * its own GalleryItemAdapter. The constructor inserts a "recent" entry at row 0; that row uses the
 * recent-photos query, and every other row loads the photos of the album named in that row. The
 * mode fixed at construction decides which stored listeners and which shared selection list are
 * passed to each nested adapter. The setters must therefore be called before rows are bound.
 */
package com.oblevan.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblevan.editor.R;
import com.oblevan.editor.photoeditor.util.PhotoLoader;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private ArrayList<String> selectedPhotos;
    private GalleryItemAdapter.OnPhotoClickListener photoClickListener;
    private GalleryItemAdapter.OnSelectionChangeListener selectionListener;
    private Context context;
    private ArrayList<String> albums;
    private int mode;

    public GalleryAdapter(Context context, ArrayList<String> albums, int mode) {
        this.context = context;
        this.albums = albums;
        this.mode = mode;
        // This inserts into the caller's own list, so every album moves down one place; for
        // example, [A, B] becomes [recent, A, B] and B is then at position 2.
        albums.add(0, context.getResources().getString(R.string.recent));
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        holder.title.setText(albums.get(position));
        // Photos are queried again on every bind, so scrolling a row back into view runs the query
        // again.
        ArrayList<String> photos = (position == 0) ? PhotoLoader.getRecentPhotos(context, 10) : PhotoLoader.getAlbumPhotos(context, albums.get(position));
        RecyclerView photosRecycler = holder.photosRecycler;
        // A new nested adapter is built on each bind and replaces whatever the recycled strip
        // showed before.
        GalleryItemAdapter adapter = new GalleryItemAdapter(context, photos, mode);

        // modes 100 and 300 react to a single photo click, mode 200 selects several photos
        if (mode == 100 || mode == 300)
            adapter.setPhotoClickListener(photoClickListener);

        if (mode == 200) {
            // In mode 200 every nested adapter receives the same list reference, so a photo ticked
            // in one strip also shows as ticked when another strip containing it is bound.
            adapter.setSelectedPhotos(selectedPhotos);
            adapter.setSelectionListener(selectionListener);
        }

        photosRecycler.setAdapter(adapter);
        // A new horizontal layout manager is set on each bind, together with the new adapter.
        photosRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        photosRecycler.setHasFixedSize(true);

    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    public void setPhotoClickListener(GalleryItemAdapter.OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setSelectionListener(GalleryItemAdapter.OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setSelectedPhotos(ArrayList<String> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RecyclerView photosRecycler;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_gallery);
            photosRecycler = itemView.findViewById(R.id.rv_gallery);
        }
    }
}
