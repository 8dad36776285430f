/*
 * Shows one row per PhotoFilter constant, each with the same preview drawable and the constant's
 * name in upper case, and greys out the row tapped last. A tap reports the row position to the
 * listener, stores it as selectedPosition, then rebinds every row so the grey moves to the new
 * row. The position is the constant's index in PhotoFilter.values(), so the listener can map it
 * back to a filter the same way.
 */
package com.oblevan.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblevan.editor.R;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {


    private Context context;
    private Drawable drawable;
    private FilterAdapter.OnFilterClickListener listener;
    /**
     * -1 means no row is grey until the first tap, because row positions start at 0.
     */
    int selectedPosition = -1;
    boolean hasSelection = false;
    RelativeLayout.LayoutParams itemLayoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


    public FilterAdapter(Context context, Drawable drawable, FilterAdapter.OnFilterClickListener listener) {
        this.context = context;
        this.drawable = drawable;
        this.listener = listener;
    }


    @Override
    public FilterAdapter.FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new FilterAdapter.FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterAdapter.FilterViewHolder holder, final int position) {
        holder.image.setImageDrawable(drawable);
        holder.image.setClipToOutline(true);
        // Using the position as an index into PhotoFilter.values() stays in range because
        // getItemCount returns the length of that same array.
        holder.title.setText(PhotoFilter.values()[position].name().toUpperCase());
        // Both branches set a colour, so a recycled view never keeps the grey of the row it showed
        // before.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#C0C0C0"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null one; it is told about the tap before selectedPosition changes.
                listener.onFilterClick(position);
                selectedPosition = position;
                // Rebinding every row is what clears the grey from the old row and applies it to
                // the new one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // values() returns a new copy of the enum array on each call, so the count always matches
        // the number of constants.
        PhotoFilter[] list = PhotoFilter.values();
        return list.length;
    }

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;
        private LinearLayout parent;

        public FilterViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_filter);
            image = itemView.findViewById(R.id.image_filter);
            parent = itemView.findViewById(R.id.parent);
        }


    }
}
