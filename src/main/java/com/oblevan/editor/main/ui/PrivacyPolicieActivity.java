/*
 * Shows the privacy policy page in a WebView with JavaScript enabled, under a modal Loading
 * dialog. The page is requested only when the active network reports a connection; otherwise the
 * dialog is dismissed at once and the view stays blank. The WebViewClient dismisses the dialog
 * when a page finishes, shows a toast for load errors, and keeps followed links inside the same
 * WebView. The back image calls onBackPressed.
 */
package com.oblevan.editor.main.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.oblevan.editor.R;

public class PrivacyPolicieActivity extends AppCompatActivity {

    ActionBar actionBar;
    private ProgressDialog progressDialog;

    /**
     * Returns true only when there is an active network and it reports being connected; with no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policie);


        actionBar = getSupportActionBar();
        actionBar.hide();

        ImageView imgBack = (ImageView) findViewById(R.id.privacy_back);
        WebView webView = (WebView) findViewById(R.id.privacywebview);


        progressDialog = ProgressDialog.show(this, "Privacy Policy", "Loading...");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // onPageFinished can run more than once, for example after a followed link, so
                    // dismiss is guarded by isShowing.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // This callback only shows a toast and leaves the dialog to onPageFinished.
                Toast.makeText(PrivacyPolicieActivity.this, "Oh no! " + webResourceError.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Loads the requested address in this WebView and returns true, so the request is
                // not handed to another app.
                webView.loadUrl(request.getUrl().toString());
                return true;
            }
        });


        if (isNetworkAvailable()) {
            webView.loadUrl("https://appmaker.example/privacy-policy.php");

        } else {
            progressDialog.dismiss();
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
