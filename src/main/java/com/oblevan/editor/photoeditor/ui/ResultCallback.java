/*
 * Callback pair reporting only whether an operation succeeded or failed.
 */
package com.oblevan.editor.photoeditor.ui;

public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
