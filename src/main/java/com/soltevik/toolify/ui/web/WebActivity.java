/*
 * A screen that fills itself with one CxWebView and loads the URL passed in its "url" extra. The
 * static open helpers start it, and the named ones take their URL from string resources. onCreate
 * creates the view before loading it, and the plain WebViewClient keeps followed links inside this
 * view.
 */
package com.soltevik.toolify.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.knkelly.toolify.R;
import com.soltevik.toolify.entity.TitleBean;
import com.soltevik.toolify.widget.CxWebView;

import app.ui.common.BaseActivity;

/**
 * Shows the web page of the "url" extra.
 */
public class WebActivity extends BaseActivity {
    public static final int UNSET = 0;
    public CxWebView webView;

    public static void openTerms(Context context) {
        open(context, context.getString(R.string.url_terms));
    }

    public static void openPolicy(Context context) {
        open(context, context.getString(R.string.url_policy));
    }

    public static void openPrivacy(Context context) {
        open(context, context.getString(R.string.url_privacy));
    }

    public static void openAgreement(Context context) {
        open(context, context.getString(R.string.url_agreement));
    }

    /**
     * The extra key "url" has to match the key onCreate reads back.
     */
    public static void open(Context context, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("url", url));
    }

    @Override
    public TitleBean getTitleBean() {
        return new TitleBean(0, 0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new CxWebView(this);
        setContentView(webView);
        // Links open in this view.
        webView.setWebViewClient(new WebViewClient());
        // getStringExtra returns null when the activity was started without the extra, for example
        // by an intent not built through open.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
