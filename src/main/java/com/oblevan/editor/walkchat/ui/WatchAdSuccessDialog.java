/*
 * Shows a full-width dialog that confirms an ad-based unlock and runs the caller's UnlockCallback
 * when its single button is tapped. The message and button texts are English when
 * AppState.language is exactly "English" and Indonesian for any other value.
 */
package com.oblevan.editor.walkchat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevan.editor.R;
import com.oblevan.editor.utils.AppState;

public class WatchAdSuccessDialog extends Dialog {
    /**
     * Supplied by the constructor and invoked only from the button click, so it must be non-null
     * by the time the user taps.
     */
    private UnlockCallback unlockCallback;

    public WatchAdSuccessDialog(Context context , UnlockCallback callback) {
        super(context);
        unlockCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_ad_success);
        // Applied after setContentView so the window spans the screen width while its height wraps
        // the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView textView = findViewById(R.id.text);
        // The comparison is exact and case-sensitive, so a value such as "english" gets the
        // Indonesian text.
        if (AppState.language.equals("English")) {
            textView.setText("Woohoo! You've unlocked the feature successfully. Let's try using it now, shall we?");

        } else {
            textView.setText("Woohoo! Anda telah berhasil membuka kunci fitur.  Ayo coba gunakan sekarang, oke?");

        }
        final TextView button = findViewById(R.id.button);
        if (AppState.language.equals("English")) {
            button.setText("Okay");

        } else {
            button.setText("Baik");

        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so an action that finishes or
                // restarts the hosting activity starts with no dialog on screen.
                WatchAdSuccessDialog.this.dismiss();
                unlockCallback.onUnlocked();
            }
        });
    }

    public interface UnlockCallback{
        void onUnlocked();
    }
}
