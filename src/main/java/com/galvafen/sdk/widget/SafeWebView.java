package com.galvafen.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for the SDK's h5 pages (layout xy_h5_root_view).
 */
public class SafeWebView extends WebView {

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes the script interfaces old system WebViews add on their own, so a page can reach
     * none of them, and sets whether the page may read local files.
     */
    public void setup(Activity activity, boolean allowFileAccess) {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        // Set explicitly each time, since the WebView default for file access differs between
        // Android versions.
        getSettings().setAllowFileAccess(allowFileAccess);
    }
}
