package com.oblevan.editor.cleanup.junk;

import java.io.File;

public class FileCleaner {
    /* Bytes counted by measureSize and deleteFiles; the cleaner screen reads and resets it. */
    public static volatile float sizeSum = 0.0f;

    public static void measureSize(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                measureSize(file);
            } else {
                sizeSum += file.length();
            }
        }
    }

    public static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
                file.delete();
            } else {
                long length = file.length();
                if (file.delete()) {
                    sizeSum += length;
                }
            }
        }
    }
}
