/*
 * Holds one media file path, set once and read through getPath.
 */
package com.oblevan.editor.model2;

public class MediaItem {

    private String path;

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
