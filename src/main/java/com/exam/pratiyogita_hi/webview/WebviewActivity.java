/*
 * Screen that loads the page named by the "weburl" extra into a WebView, with the "title" extra in
 * the toolbar and a banner ad below it. The toolbar's up arrow acts as the back key.
 */
package com.exam.pratiyogita_hi.webview;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.admanager.AdmobBannerManager;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;

/**
 * Shows the page of the "weburl" extra under the "title" extra.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontHandler devnagiri = FontHandler.getInstance(getApplicationContext());
        // The font theme must be set before setContentView, because the layout inflates with
        // whatever theme is in force at that moment.
        setTheme(devnagiri.getFontThemeID());
        setContentView(R.layout.activity_webview);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        devnagiri.setFont(mTitle);
        mTitle.setText(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.webView);
        // With a plain WebViewClient set, links load inside this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("weburl"));
        new AdmobBannerManager(this, findViewById(R.id.adView)).loadAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up does exactly what back does, returning to whichever screen started this one.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
