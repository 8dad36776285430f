/*
 * Shows a strip of photo thumbnails loaded with Glide and handles taps in one of two ways,
 * depending on mode. In modes 100 and 300 a tap passes the photo path to the photo click listener.
 * In mode 200 a tap toggles the photo's selection through the selection listener and shows or
 * hides its tick, with at most nine selected. The adapter only reads selectedPhotos; adding and
 * removing paths is left to the selection listener, so the list given to setSelectedPhotos must be
 * the one that listener updates.
 */
package com.oblevan.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oblevan.editor.R;

import java.util.ArrayList;

public class GalleryItemAdapter extends RecyclerView.Adapter<GalleryItemAdapter.GalleryItemViewHolder> {

    private ArrayList<String> selectedPhotos;
    private OnPhotoClickListener photoClickListener;
    private OnSelectionChangeListener selectionListener;
    private Context context;
    private ArrayList<String> photos;
    private int mode;

    public GalleryItemAdapter(Context context, ArrayList<String> photos, int mode) {
        this.context = context;
        this.photos = photos;
        this.mode = mode;
    }

    @Override
    public GalleryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_item, parent, false);
        return new GalleryItemViewHolder(view);
    }


    /**
     * Selection is toggled by checking whether the path is already in selectedPhotos, and the tick
     * is changed directly instead of by rebinding. For example, with nine paths selected, tapping
     * a tenth photo only shows the toast, while tapping one of the nine still deselects it.
     */
    private void onItemSelected(int position, GalleryItemViewHolder holder, View view) {

        if (selectedPhotos.contains(photos.get(position))) {
            selectionListener.onPhotoDeselected(photos.get(position));
            holder.tick.setVisibility(View.GONE);
        } else {
            // The limit is checked only when adding, so a user at the limit can still deselect a
            // photo.
            if (selectedPhotos.size() >= 9) {
                Toast.makeText(context , "Max 9 photo allowed" , Toast.LENGTH_SHORT).show();
                return;
            }
            // The tick appears at once, but the next bind hides it again unless the listener has
            // added the path to selectedPhotos.
            selectionListener.onPhotoSelected(photos.get(position));
            holder.tick.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBindViewHolder(GalleryItemViewHolder holder, int position) {
        Glide.with(context).load(photos.get(position)).into(holder.image);

        // mode 200 lets the user select several photos
        if (mode == 200) {
            // Recycled holders keep the tick state of the photo they showed before, so each bind
            // sets the tick to match selectedPhotos.
            if (!selectedPhotos.contains(photos.get(position)) && holder.tick.getVisibility() == View.VISIBLE)
                holder.tick.setVisibility(View.GONE);
            else if (selectedPhotos.contains(photos.get(position)) && holder.tick.getVisibility() != View.VISIBLE)
                holder.tick.setVisibility(View.VISIBLE);

            // This replaces the click listener set in the holder's constructor, so in mode 200
            // onImageClick never runs; the position captured here is the one from this bind.
            holder.image.setOnClickListener(view -> onItemSelected(position, holder, view));
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void setPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }


    public void setSelectedPhotos(ArrayList<String> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public class GalleryItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView tick;
        private ImageView image;

        public GalleryItemViewHolder(View itemView) {
            super(itemView);
            tick = itemView.findViewById(R.id.tick);
            image = itemView.findViewById(R.id.image);
            image.setClipToOutline(true);
            // This listener acts only in modes 100 and 300; in mode 200, onBindViewHolder replaces
            // it.
            image.setOnClickListener(v -> onImageClick(v));
        }

        private void onImageClick(View view) {
            if (mode == 100 || mode == 300) {
                // The path is looked up by the row's current adapter position when the tap
                // happens.
                photoClickListener.onPhotoClick(photos.get(getAdapterPosition()));
            }
        }
    }

    public interface OnSelectionChangeListener {
        void onPhotoDeselected(String photoPath);

        void onPhotoSelected(String photoPath);
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(String photoPath);
    }
}
