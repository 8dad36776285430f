package com.oblevan.editor.statussaver.ui;

import com.oblevan.editor.utils.AppState;

import java.util.List;

/**
 * Swipe viewer over the WhatsApp Business status images
 */
public class BusinessPageViewer extends PageViewr {
    @Override
    protected List<String> getPaths() {
        return AppState.savedPaths;
    }
}
