/*
 * Fills a list of status file paths, showing a Glide thumbnail in each row and opening a
 * full-screen viewer when the thumbnail is tapped. A path ending in .mp4 or .gif counts as video:
 * its row shows the play overlay, loads as a still bitmap and opens DisplayVideo, while every
 * other path opens DisplayImage. Before either screen starts, an ad is shown through
 * HomeTab.adManager unless AdsRemovedStore reports that ads are removed.
 */
package com.oblevan.editor.adapter2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblevan.editor.R;
import com.oblevan.editor.statussaver.ui.DisplayImage;
import com.oblevan.editor.statussaver.ui.DisplayVideo;
import com.oblevan.editor.statussaver.ui.HomeTab;
import com.oblevan.editor.statussaver.util.GlideHelper;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

import java.util.ArrayList;
import java.util.List;

public class StatusListAdapter extends ArrayAdapter<String> {
    public Context context;
    /**
     * These hold the views of whichever row getView bound last, and each call overwrites them.
     */
    ImageView imageView;
    LinearLayout videoPlayLayout;
    private List<String> items = new ArrayList<>();
    private SparseBooleanArray selectedItems;

    @SuppressLint("WrongConstant")
    public StatusListAdapter(Context context, int resourceId, List<String> items) {
        // The same list is given to the parent and kept in items, which getCount and getItem read.
        super(context, resourceId, items);

        this.context = context;
        this.items = items;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        View view = convertView;
        if (view == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.rowforstatusfragment, parent, false);
            view.setLongClickable(true);
        }
        imageView = view.findViewById(R.id.imageviewforsc);
        videoPlayLayout = view.findViewById(R.id.videoPlay);


        // endsWith is case sensitive, so a path ending in .MP4 takes the image branch.
        if (!items.get(position).endsWith(".mp4") && !items.get(position).endsWith(".gif")) {
            videoPlayLayout.setVisibility(View.GONE);

            GlideHelper.getGlideRequests(context.getApplicationContext())
                    .load(items.get(position))
                    .centerCrop()
                    .into(imageView);

        } else {
            videoPlayLayout.setVisibility(View.VISIBLE);
            // asBitmap makes Glide decode a single still image, so videos and GIFs show a static
            // thumbnail.
            GlideHelper.getGlideRequests(context.getApplicationContext())
                    .asBitmap()
                    .load(items.get(position))
                    .into(imageView);

        }

        // Each bind sets a new listener, which replaces the one from the row's previous position
        // and captures this position.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!AdsRemovedStore.getAdsRemoved()) {
                    HomeTab.adManager.showAd();
                }
                if (items.get(position).endsWith(".mp4") || items.get(position).endsWith(".gif")) {

                    // Both viewers receive the path under filepath and the list index under
                    // position. The context is cast to Activity, so this adapter has to be built
                    // with an Activity.
                    Intent intent = new Intent(context, DisplayVideo.class);
                    intent.putExtra("filepath", items.get(position));
                    intent.putExtra("position", position);
                    ((Activity) context).startActivity(intent);
                } else {

                    Intent intent = new Intent(context, DisplayImage.class);
                    intent.putExtra("filepath", items.get(position));
                    intent.putExtra("position", position);
                    ((Activity) context).startActivity(intent);
                }
            }
        });
        return view;
    }


    /**
     * Ids are the positions themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
