/*
 * Backs a list of ASCII faces. Each row shows a face's text and a share icon that sends that text
 * as plain text to the package set on the intent, and shows a toast if no activity handles it.
 * getView builds a row only when no recycled view is offered. Because getItemViewType returns the
 * position and there is one view type per item, a recycled view was built for that same position
 * and is returned unchanged. The list is held by reference, so its size drives both getCount and
 * the view type count.
 */
package com.oblevan.editor.adapters;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblevan.editor.R;
import com.oblevan.editor.model.AsciiFace;

import java.util.ArrayList;

public class AsciiFaceAdapter extends BaseAdapter {

    public ArrayList<AsciiFace> faces;
    Context context;
    LayoutInflater inflater;

    public AsciiFaceAdapter(Context c, ArrayList<AsciiFace> faces) {
        this.faces = new ArrayList<>();
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context= c;
        this.faces = faces;
    }

    /**
     * Converts the face object itself with String.valueOf rather than reading its text field.
     */
    public String getItem(int i) {
        return String.valueOf(faces.get(i));
    }

    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            // Inflated with no parent, which is why the lint warning is suppressed, so the root's
            // XML layout params are not resolved here.
            View itemLayout = inflater.inflate(R.layout.happy_ascii_face_item, null);
            holder.asciiText = itemLayout.findViewById(R.id.item_ascii);
            holder.asciiText.setText("" + faces.get(position).text);

            holder.shareButton = itemLayout.findViewById(R.id.share_wp);
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    // Reads the face when the icon is clicked, not when the row is built, using
                    // the captured position.
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, faces.get(position).text);
                    try {
                        context.startActivity(whatsappIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context, "Please install whatsapp first", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            itemLayout.setTag(holder);
            return itemLayout;
        }


        return view;
    }

    public int getCount() {
        return faces.size();
    }

    class ViewHolder {
        TextView asciiText;
        ImageView shareButton;
    }

    // Every position has its own view type, so a recycled view always belongs to the same item.
    public int getViewTypeCount() {
        return Math.max(getCount(), 1);
    }

    public int getItemViewType(int position) {
        return position;
    }

}
