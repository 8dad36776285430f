package com.oblevan.editor.photoeditor.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public class PhotoLoader {

    // the largest power of two that keeps the decoded image at least as large as the requested size
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static void confirmExit(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Discard changes?")
                .setMessage("Your edits on this photo will be lost.")
                .setPositiveButton("Discard", (dialog, which) -> activity.finish())
                .setNegativeButton("Keep editing", (dialog, which) -> dialog.dismiss())
                .show();
    }

    // paths of the newest images in the media store, at most max of them
    public static ArrayList<String> getRecentImages(Context context, int max) {
        return queryImages(context, null, null, max);
    }

    public static ArrayList<String> getRecentPhotos(Context context, int max) {
        return getRecentImages(context, max);
    }

    public static ArrayList<String> getAlbumPhotos(Context context, String album) {
        return queryImages(context, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{album}, Integer.MAX_VALUE);
    }

    // the album (bucket) names, each once, newest album first
    public static ArrayList<String> getAlbums(Context context) {
        ArrayList<String> albums = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String album = cursor.getString(0);
                if (album != null && !albums.contains(album)) {
                    albums.add(album);
                }
            }
        }
        return albums;
    }

    private static ArrayList<String> queryImages(Context context, String selection, String[] args, int max) {
        ArrayList<String> photos = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && photos.size() < max && cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    photos.add(cursor.getString(0));
                }
            }
        }
        return photos;
    }
}
