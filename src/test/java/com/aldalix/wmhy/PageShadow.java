package com.aldalix.wmhy;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * WebView shadow that keeps every url loaded, so each message the app sends to the login page
 * (javascript:nativeOnReviveMessage('...')) can be read, not only the last one.
 */
@Implements(WebView.class)
public class PageShadow extends ShadowWebView {

    /**
     * Static, so App can read it without a shadow instance. It is synchronized because urls are
     * added from any thread while tests read them. Each sandbox loads it anew, so it starts empty.
     */
    public static final List<String> loaded = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    @Override
    protected void loadUrl(String url) {
        // Calls the base first, so the shadow's own last url keeps working as usual.
        super.loadUrl(url);
        loaded.add(url);
    }
}
