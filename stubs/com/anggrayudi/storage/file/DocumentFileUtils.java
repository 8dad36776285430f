package com.anggrayudi.storage.file;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * Stand-in for SimpleStorage's DocumentFileUtils (com.anggrayudi:storage 1.5.5, not on the build path),
 * the one member the status saver calls: the raw File behind a storage document, null when there is none.
 */
public final class DocumentFileUtils {
    private DocumentFileUtils() {
    }

    public static File toRawFile(DocumentFile file, Context context) {
        Uri uri = file.getUri();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (!"com.android.externalstorage.documents".equals(uri.getAuthority())) {
            return null;
        }
        String documentId = DocumentsContract.getDocumentId(uri);
        int colon = documentId.indexOf(':');
        if (colon < 0) return null;
        String storageId = documentId.substring(0, colon);
        String basePath = documentId.substring(colon + 1);
        if (storageId.equals("primary")) {
            return new File(Environment.getExternalStorageDirectory(), basePath);
        }
        return new File("/storage/" + storageId, basePath);
    }
}
