/*
 * Lists font file names and shows each row's preview text in the typeface loaded from that file
 * under the app's assets folder "fonts/". Tapping the preview text passes the row's adapter
 * position to the listener, which resolves it against its own list of fonts.
 */
package com.oblevan.editor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblevan.editor.R;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    private int selectedPosition = 0;
    private Context context;
    private List<String> fonts;
    private FontAdapter.OnFontClickListener listener;

    public FontAdapter(Context context, List<String> fonts, FontAdapter.OnFontClickListener listener) {
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new FontAdapter.FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FontViewHolder holder, final int position) {
        // A Typeface is loaded from assets on every bind; for example the name "a.ttf" loads
        // "fonts/a.ttf", and a name with no matching asset makes the call fail.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts.get(position));
        holder.fontPreview.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public interface OnFontClickListener {
        void onFontClick(int position);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        private ImageView tick;
        private TextView fontPreview;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontPreview = itemView.findViewById(R.id.text_font_preview);
            // The click listener is attached once per holder rather than on each bind, because the
            // position is looked up when the tap happens.
            fontPreview.setOnClickListener(view -> onPreviewClick(view));
            tick = itemView.findViewById(R.id.tick);
        }

        private void onPreviewClick(View view) {
            // getAdapterPosition gives the row's current position at tap time, and it can be
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            listener.onFontClick(getAdapterPosition());
        }
    }
}
