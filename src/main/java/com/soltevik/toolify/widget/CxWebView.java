/*
 * A DWebView whose constructor turns on JavaScript, DOM storage, database and geolocation, turns
 * off the cache, fixes text zoom and sets a user agent from UserAgentProvider. Its touch handling
 * keeps a scrolling parent from taking horizontal drags inside the page. On touch down the parent
 * may intercept; on each move the horizontal and vertical travel are compared; once a drag turns
 * horizontal, the view keeps the gesture until up or cancel. The overridden setOverScrollMode
 * guards the WebView call against one specific exception.
 */
package com.soltevik.toolify.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebSettings;

import com.soltevik.toolify.widget.dsbridge.DWebView;

import app.common.UserAgentProvider;

public class CxWebView extends DWebView {
    public float lastTouchX, lastTouchY;
    public boolean isDraggingHorizontally = false;

    public CxWebView(Context context) {
        super(context);
// 隐藏滚动条（横/竖方向都隐藏，可选）
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Fixes page text zoom at 100 percent.
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUserAgentString(UserAgentProvider.buildUserAgent());
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        setDrawingCacheEnabled(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A null event goes straight to the superclass, with no drag tracking.
        if (event == null) {
            return super.onTouchEvent(event);
        }
        // Once a drag is horizontal, every later move skips the comparison and claims the gesture
        // again. Because of this, a later move that is more vertical cannot hand the gesture back
        // to the parent during the same gesture.
        if (isDraggingHorizontally && event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                isDraggingHorizontally = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the previous event, not from the touch-down point. A
                // step of dx 12 and dy 5 claims the gesture, while equal travel releases it to the
                // parent.
                float dx = Math.abs(event.getX() - lastTouchX);
                float dy = Math.abs(event.getY() - lastTouchY);
                if (dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isDraggingHorizontally = true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;

            // Cancel and up both clear the flag, so the next touch down starts with the parent
            // allowed to intercept.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                isDraggingHorizontally = false;
                break;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                isDraggingHorizontally = false;
                break;
        }
        // Every event still reaches the WebView, so the page scrolls and receives clicks whatever
        // the parent decision.
        return super.onTouchEvent(event);
    }

    /**
     * 修复 WebView 初始化时因系统 WebView 不可用导致的崩溃。
     * <p>
     * 此方法对 {@code setOverScrollMode} 进行保护性包装，捕获“系统未安装 WebView provider”异常并仅打印日志，
     * 其他异常将被重新抛出，避免吞掉真实错误。
     *
     * @param mode WebView 的 over-scroll 模式
     */
    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // 仅捕获“系统未安装 WebView provider”这一特定异常
            if (e.getMessage() != null &&
                    e.getMessage().contains("Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
            } else {
                // 其他异常继续抛出，避免隐藏真实问题
                throw e;
            }
        }
    }
}
