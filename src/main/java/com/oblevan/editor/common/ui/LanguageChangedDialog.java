package com.oblevan.editor.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.oblevan.editor.R;
import com.oblevan.editor.utils.AppState;

/** Tells the user that the chosen language is now in use. */
public class LanguageChangedDialog extends Dialog {

    public LanguageChangedDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_info);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = findViewById(R.id.info_title);
        TextView message = findViewById(R.id.info_message);
        Button ok = findViewById(R.id.btn_info_ok);
        if (AppState.language.equals(LanguageDialog.INDONESIAN)) {
            title.setText("Bahasa diubah");
            message.setText("Aplikasi sekarang menggunakan Bahasa Indonesia.");
            ok.setText("Oke");
        } else {
            title.setText("Language changed");
            message.setText("The app now uses " + AppState.language + ".");
        }
        ok.setOnClickListener(v -> dismiss());
    }
}
