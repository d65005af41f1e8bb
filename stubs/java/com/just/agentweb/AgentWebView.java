/*
 * Stands in for AgentWeb's AgentWebView (com.just.agentweb, not served by the Maven registry): the
 * WebView the app hands to the AgentWeb builder.
 */
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public class AgentWebView extends WebView {

    public AgentWebView(Context context) {
        super(context);
    }
}
