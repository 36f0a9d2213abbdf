package com.soltevik.toolify.widget.dsbridge;

import android.content.Context;
import android.webkit.WebView;

/**
 * Base of the app's web views (the JavaScript-bridge WebView the app builds on); the app uses only
 * the WebView API through it.
 */
public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }
}
