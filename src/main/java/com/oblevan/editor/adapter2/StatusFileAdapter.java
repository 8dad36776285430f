/*
 * Backs a list of status media files, where each row shows the file name, a Glide thumbnail and a
 * play overlay that is hidden only for recognised image extensions. Rows come from the items list
 * passed in, and getCount and getItem read that list directly rather than the ArrayAdapter's own
 * storage. A SparseBooleanArray keyed by position records selection, and each selection change
 * calls notifyDataSetChanged to redraw. Removing an item deletes the file itself only below
 * Android 11, while copyRecursively and copyFile copy files or whole folders and register the
 * copies with the media scanner.
 */
package com.oblevan.editor.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblevan.editor.R;
import com.oblevan.editor.model2.MediaItem;
import com.oblevan.editor.statussaver.util.StatusFileActions;
import com.oblevan.editor.utils.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

public class StatusFileAdapter extends ArrayAdapter<MediaItem> {

    private Context context;
    private List<MediaItem> items;
    /**
     * Selection is keyed by adapter position, and a position with no entry counts as unselected.
     */
    private SparseBooleanArray selectedItems;
    LayoutInflater inflater;
    /**
     * Chooses which shared AppState list getView reads thumbnails from on Android 11 and up: 1
     * picks imageItems, and any other value picks videoItems.
     */
    private int sourceType;

    public StatusFileAdapter(Context context, int resourceId, List<MediaItem> items, int type) {
        // The parent is built without the list, so its own storage stays empty, and getCount and
        // getItem below are overridden to use items instead.
        super(context, resourceId);

        this.context = context;
        this.selectedItems = new SparseBooleanArray();
        this.items = items;
        this.sourceType = type;
    }

    // Copy file from Source to Destination
    public void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = null, outChannel = null;

        // Creates any missing parent folders and an empty target first, so the FileOutputStream
        // can open the path; an existing target is written over from the start.
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        if (!dst.exists()) {
            dst.createNewFile();
        }
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // Copies the whole source in one call, starting at position 0 and running for
            // inChannel.size() bytes.
            outChannel.transferFrom(inChannel, 0, inChannel.size());


            // Asks the media scanner to index the new file so that gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(context, new String[]{dst.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String str, Uri uri) {
                }
            });
        } finally {
            // Both channels are closed even when the copy throws, and the IOException still
            // reaches the caller.
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }

    }

    /**
     * Copies source into destination under its own name, descending into folders. For example,
     * source /a/b holding c.jpg and destination /d give /d/b/c.jpg. Errors are printed and
     * swallowed in each call, so a failure on one child still lets its siblings be copied.
     */
    public void copyRecursively(String source, String destination) {
        try {
            File src = new File(source);
            File des = new File(destination, src.getName());
            if (src.isDirectory()) {
                // File.list returns null for a folder it cannot read, and the exception that
                // follows is caught below.
                String[] files = src.list();
                for (String filename : files) {
                    String srcFile = new File(src, filename).getPath();
                    String dest = des.getPath();
                    copyRecursively(srcFile, dest);
                }
            } else {
                copyFile(src, des);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MediaItem getItem(int position) {
        return items.get(position);
    }

    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    /**
     * Below Android 11 the file on disk is deleted through StatusFileActions; from Android 11 on,
     * only the list entry is dropped. No redraw is requested here, so refreshing the view is left
     * to the caller.
     */
    @Override
    public void remove(MediaItem object) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            StatusFileActions.deleteFile(object.getPath(), context);
        }
        items.remove(object);

    }

    /**
     * Replaces the array instead of clearing it, so a reference taken earlier from
     * getSelectedItems keeps the old selection.
     */
    public void clearSelection() {
        this.selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Unselecting deletes the key instead of storing false, so the array's size() counts only
     * selected positions.
     */
    public void setItemSelected(int position, boolean isSelected) {
        if (isSelected) {
            selectedItems.put(position, isSelected);
        } else {
            selectedItems.delete(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Inflates a new row only when no recycled view is passed in; otherwise the recycled row
        // is filled again.
        if (view == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.rowforstatusfragment, null);
        }
        final TextView textView = view.findViewById(R.id.textviewimagename);
        final ImageView imageView = view.findViewById(R.id.imageviewforsc);
        final LinearLayout videoPlayLayout = view.findViewById(R.id.videoPlay);

        try {
            String filepath = items.get(position).getPath();
            // Takes the text after the last dot, so /s/a.JPG gives .JPG. With no dot, lastIndexOf
            // returns -1 and the whole path gets a leading dot, which matches nothing, so the play
            // overlay shows.
            int index = filepath.lastIndexOf(".");
            String extension = "." + filepath.substring(index + 1);

            // Matching is case sensitive against the exact spellings listed, so .Jpg does not
            // match and shows the overlay.
            if (extension.equals(".png")
                    || extension.equals(".PNG")
                    || extension.equals(".jpg")
                    || extension.equals(".JPG")
                    || extension.equals(".jpeg")
                    || extension.equals(".JPEG")
                    || extension.equals(".gif")
                    || extension.equals(".GIF")
                    || extension.equals(".bmp")
                    || extension.equals(".BMP")
                    || extension.equals(".webp")
                    || extension.equals(".WEBP")
                    || extension.equals(".jfif")
                    || extension.equals(".JFIF")
                    || extension.equals(".Exif")
                    || extension.equals(".TIFF")
                    || extension.equals(".tiff")
                    || extension.equals(".PPM")
                    || extension.equals(".ppm")
                    || extension.equals(".pgm")
                    || extension.equals(".PGM")
                    || extension.equals(".PBM")
                    || extension.equals(".pbm")
                    || extension.equals(".pnm")
                    || extension.equals(".PNM")
                    || extension.equals(".WebP")
                    || extension.equals(".HEIF")
                    || extension.equals(".heif")
                    || extension.equals(".BAT")
                    || extension.equals(".bat")
                    || extension.equals(".BPG")
                    || extension.equals(".bpg")
            ) {
                videoPlayLayout.setVisibility(View.GONE);
            } else {
                videoPlayLayout.setVisibility(View.VISIBLE);
            }

            File f = new File(items.get(position).getPath());
            // From Android 11 on, thumbnails are loaded from the stored item sources instead of the file path
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {

                // Reads the Uri from the shared AppState list at this same position, so that list
                // has to line up with items for the thumbnail to match the row.
                if (sourceType == 1) {
                    Glide.with(context)
                            .load(AppState.imageItems.get(position).getUri())
                            .placeholder(R.drawable.mask_3)
                            .thumbnail(0.1f)
                            .dontTransform()
                            .centerCrop()
                            .error(R.drawable.mask_3)
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(AppState.videoItems.get(position).getUri())
                            .placeholder(R.drawable.mask_3)
                            .thumbnail(0.1f)
                            .dontTransform()
                            .centerCrop()
                            .error(R.drawable.mask_3)
                            .into(imageView);
                }
            } else {
                // Below Android 11 Glide loads straight from the file path, and both the
                // placeholder and the error image are mask_3.
                Glide.with(context)
                        .load(items.get(position).getPath())
                        .placeholder(R.drawable.mask_3)
                        .thumbnail(0.1f)
                        .dontTransform()
                        .centerCrop()
                        .error(R.drawable.mask_3)
                        .into(imageView);
            }
            textView.setText(f.getName() + "");
            view.setTag(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Marks each current position from 0 to size minus 1 as selected; positions added later are
     * not included.
     */
    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            selectedItems.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void selectItem(int position, boolean checked) {
        setItemSelected(position, checked);
    }

    /**
     * The position serves as the id, so an item's id changes when items before it are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
