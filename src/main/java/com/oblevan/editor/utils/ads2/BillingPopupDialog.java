/*
 * Shows a billing result popup with an icon, a main text and an optional second line, all taken
 * from fields set before the dialog is created. onCreate inflates the layout and fills primaryText
 * from message when it is non-null, otherwise from textResId. It shows secondaryText only when
 * secondaryResId is a positive resource id. For an error popup (the x_mark icon) with retry turned
 * on through configureRetry, the single OK button is replaced by cancel and try-again buttons, and
 * try-again calls the RetryListener before cancelling.
 */
package com.oblevan.editor.utils.ads2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblevan.editor.R;

public class BillingPopupDialog extends Dialog {

    /**
     * message and secondaryResId are package-visible and read only in onCreate, so they must be
     * set before the dialog is first created.
     */
    String message;
    int secondaryResId;
    int imageResId;
    int textResId;
    private Button okButton;
    private ImageView iconView;
    private TextView primaryText;
    private TextView secondaryText;
    private BillingPopupDialog.RetryListener retryListener;
    private boolean retryEnabled = false;

    public BillingPopupDialog(Context context, int imageResId, int textResId) {
        super(context);
        this.imageResId = imageResId;
        this.textResId = textResId;

    }

    /**
     * These helpers use views looked up in onCreate, so they work only after onCreate has run.
     */
    private void showImageAndText(int image, int text) {
        iconView.setImageResource(image);
        primaryText.setText(text);
    }

    private void showImageAndMessage(int image, String message) {
        iconView.setImageResource(image);
        primaryText.setText(message);
    }

    private void showSecondaryText(int text) {
        secondaryText.setVisibility(View.VISIBLE);
        secondaryText.setText(text);
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    /**
     * Takes effect only if called before onCreate runs, because the retry buttons are wired there
     * once.
     */
    public void configureRetry(boolean enableRetry, BillingPopupDialog.RetryListener retryListener) {
        retryEnabled = enableRetry;
        this.retryListener = retryListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_custom_billing);
        // Stretches the window to full width while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        primaryText = findViewById(R.id.primary_text);
        secondaryText = findViewById(R.id.secondary_text);
        iconView = findViewById(R.id.icon_type);

        okButton = findViewById(R.id.btnOkay);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillingPopupDialog.this.cancel();
            }
        });

        if (message == null)
            showImageAndText(imageResId, textResId);
        else
            showImageAndMessage(imageResId, message);

        if (secondaryResId > 0)
            showSecondaryText(secondaryResId);

        // an error popup with retry enabled swaps the OK button for cancel / try again
        if (isRetryEnabled() && imageResId == R.drawable.x_mark) {
            okButton.setVisibility(View.GONE);
            LinearLayout tryAgainWrapper = findViewById(R.id.tryagainwrapper);
            tryAgainWrapper.setVisibility(View.VISIBLE);
            Button buttonCancel = findViewById(R.id.button_cancel);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BillingPopupDialog.this.cancel();
                }
            });
            Button buttonTryAgain = findViewById(R.id.tryagain);
            buttonTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry runs before cancel, so the listener sees the dialog still open.
                    BillingPopupDialog.this.retryListener.onRetry();
                    BillingPopupDialog.this.cancel();
                }
            });

        }

    }

    public interface RetryListener {
        void onRetry();
    }

}
