package com.oblevan.editor.common.ui;

import com.oblevan.editor.main.ui.MainActivity;

/** The monitor the home screen notifies once the overlay permission answer is back. */
public class OverlayPermissionMonitor {

    final MainActivity activity;

    public OverlayPermissionMonitor(MainActivity activity) {
        this.activity = activity;
    }
}
