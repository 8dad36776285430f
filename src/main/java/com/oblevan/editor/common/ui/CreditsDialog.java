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

/** The app's credits. */
public class CreditsDialog extends Dialog {

    public CreditsDialog(Context context) {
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
        title.setText(AppState.language.equals(LanguageDialog.INDONESIAN) ? "Kredit" : "Credits");
        message.setText(R.string.credits_text);
        ok.setOnClickListener(v -> dismiss());
    }
}
