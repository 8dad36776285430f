package com.oblevan.editor.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.oblevan.editor.R;
import com.oblevan.editor.utils.AppState;

/**
 * Lets the user pick English or Bahasa Indonesia. The choice is saved under lagpreff/seletedlangg,
 * becomes AppState.language, and the screen is recreated so its texts follow it.
 */
public class LanguageDialog extends Dialog {

    public static final String ENGLISH = "English";
    public static final String INDONESIAN = "Bahasa Indonesia";

    private final Activity activity;
    private final Activity screen;
    private LanguageListener languageListener;

    public LanguageDialog(Context context, Activity activity, Activity screen) {
        super(context);
        this.activity = activity;
        this.screen = screen;
    }

    public void setLanguageListener(LanguageListener languageListener) {
        this.languageListener = languageListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_language);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = findViewById(R.id.language_title);
        title.setText(AppState.language.equals(INDONESIAN) ? "Pilih bahasa" : "Choose language");
        Button english = findViewById(R.id.btn_language_english);
        Button indonesian = findViewById(R.id.btn_language_indonesian);
        english.setOnClickListener(v -> select(ENGLISH));
        indonesian.setOnClickListener(v -> select(INDONESIAN));
    }

    private void select(String language) {
        dismiss();
        if (language.equals(AppState.language)) {
            return;
        }
        activity.getApplicationContext().getSharedPreferences("lagpreff", Context.MODE_PRIVATE).edit()
                .putString("seletedlangg", language).apply();
        AppState.language = language;
        AppState.isLoading = true;
        if (languageListener != null) {
            languageListener.onLanguageSelected(language);
        }
        screen.recreate();
    }

    public interface LanguageListener {
        void onLanguageSelected(String language);
    }
}
