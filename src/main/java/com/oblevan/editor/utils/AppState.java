/*
 * Holds app-wide state in public static fields that every screen reads and writes directly: path
 * lists, DocumentFile lists, the current selection, a loading flag, the tab position and a
 * language name.
 */
package com.oblevan.editor.utils;

import java.util.ArrayList;

public class AppState {
    /* Static holders for app-wide state. */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<String> videoPaths = new ArrayList<>();
    public static ArrayList<String> statusPaths = new ArrayList<>();

    public static ArrayList<String> savedPaths = new ArrayList<>();

    public static ArrayList<androidx.documentfile.provider.DocumentFile> imageItems = new ArrayList<>();
    public static ArrayList<androidx.documentfile.provider.DocumentFile> videoItems = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Static fields start at these values and last for the life of the process; callers fill and
     * reset them.
     */
    public static boolean isLoading = false;

    public static int selectedCount = 0;
    public static int tabPosition = 0;

    public static String language = "English";
}
