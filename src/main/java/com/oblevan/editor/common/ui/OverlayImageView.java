package com.oblevan.editor.common.ui;

import com.oblevan.editor.main.ui.MainActivity;

/** The monitor the home screen notifies once the overlay permission answer is back. */
public class OverlayImageView {

    final MainActivity activity;

    public OverlayImageView(MainActivity activity) {
        this.activity = activity;
    }
}
