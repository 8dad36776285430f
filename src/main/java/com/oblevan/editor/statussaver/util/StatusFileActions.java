package com.oblevan.editor.statussaver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Share and delete actions on the statuses selected in the grids
 */
public class StatusFileActions {

    // Shares several content uris at once through the system chooser
    public static void shareUris(ArrayList<Uri> uris, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    // Shares files by path, handed on through the app's FileProvider
    public static void sharePaths(List<String> paths, Activity activity) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)));
        }
        shareUris(uris, activity);
    }

    public static void deleteFile(String path, Context context) {
        File file = new File(path);
        if (file.delete()) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }
}
