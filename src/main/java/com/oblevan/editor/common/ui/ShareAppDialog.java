package com.oblevan.editor.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.oblevan.editor.R;
import com.oblevan.editor.main.ui.MainActivity;

/** Offers WhatsApp, Messenger, Instagram, Twitter or any app to share this app with; the home screen does the sharing. */
public class ShareAppDialog extends Dialog {

    private final Context context;

    public ShareAppDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_app);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int[] buttons = {R.id.btn_whatsapp, R.id.btn_messenger, R.id.btn_instagram, R.id.btn_twitter, R.id.btn_share_common};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this::onShareClick);
        }
    }

    private void onShareClick(View view) {
        if (context instanceof MainActivity) {
            ((MainActivity) context).onClickSocialMedia(view);
        } else {
            dismiss();
        }
    }
}
