/*
 * Shows either a bundled asset page or inline HTML in a full-screen WebView, picked by intent
 * extras. An extra can also turn on JavaScript.
 */
package com.galvanor.lifeexpectancy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HtmlActivity extends AppCompatActivity {
    private final String tag = "HtmlActivity";
    /**
     * Asset pages load from this base, and inline HTML is given it too, so relative links and
     * images resolve inside the app's assets.
     */
    private final String assetBaseUrl = "file:///android_asset/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(tag, "rendering something...");
        final WebView webView = new WebView(this);
        setContentView(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps clicked links inside this WebView instead of passing them
                // to another app.
                return false;
            }
        });

        // Only the presence of the extra counts; its value is ignored.
        if (getIntent().hasExtra("js-enabled")) {
            Log.v(tag, "JS enabled");
            webView.getSettings().setJavaScriptEnabled(true);
        }

        if (getIntent().hasExtra("htmlfile")) {
            String filename = assetBaseUrl + getIntent().getStringExtra("htmlfile");
            Log.v(tag, filename);
            webView.loadUrl(filename);
        }

        // This load is issued after the file load, so when both extras are present the inline HTML
        // is the request made last.
        if (getIntent().hasExtra("htmldata")) {
            String data = getIntent().getStringExtra("htmldata");
            Log.v(tag, "html data: " + data);
            webView.loadDataWithBaseURL(assetBaseUrl, data,
                    "text/html", null, null);

        }
    }
}
