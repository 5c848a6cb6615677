package com.vr9.cv62.tvl.push.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.raldator.login.BaseActivity;
import com.vr9.cv62.tvl.R;

/**
 * Opens the url of a tapped push notice, from the "url" extra that NotifyHelper puts.
 */
public class BrowserUrlActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_browser_url;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WebView webView = findViewById(R.id.webView);
        // No WebViewClient is set, so links tapped in the page follow WebView's default handling.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
