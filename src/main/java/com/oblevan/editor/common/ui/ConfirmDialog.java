package com.oblevan.editor.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.oblevan.editor.R;

/** A message with a confirm and a cancel button; the labels and the message are set before show(). */
public class ConfirmDialog extends Dialog {

    private final ConfirmListener listener;
    private String message;
    private String confirmLabel;
    private String cancelLabel;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmLabel(String confirmLabel) {
        this.confirmLabel = confirmLabel;
    }

    public void setCancelLabel(String cancelLabel) {
        this.cancelLabel = cancelLabel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button confirm = findViewById(R.id.btn_confirm);
        Button cancel = findViewById(R.id.btn_confirm_cancel);
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
        if (confirmLabel != null) confirm.setText(confirmLabel);
        if (cancelLabel != null) cancel.setText(cancelLabel);
        confirm.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        cancel.setOnClickListener(v -> {
            cancel();
            listener.onCancel();
        });
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
