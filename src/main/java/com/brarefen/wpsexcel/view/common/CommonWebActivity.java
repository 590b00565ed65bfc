/*
 * Activity whose only content is a WebView that loads the page named by the url extra; startXieyi
 * builds that intent for the agreement page in assets.
 */
package com.brarefen.wpsexcel.view.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.brarefen.wpsexcel.view.BaseActivity;

/**
 * Shows the page that its "url" extra names.
 */
public class CommonWebActivity extends BaseActivity {

    /**
     * The user agreement, shipped in assets.
     */
    public static void startXieyi(Context context) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", "file:///android_asset/xieyi.html");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is built in code, so there is no layout file. JavaScript stays at WebView's
        // default, which is off.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
