package webclient;

import com.just.agentweb.WebViewClient;

/**
 * The app's base for the web clients it gives AgentWeb: every call it does not override goes on to
 * AgentWeb's WebViewClient.
 */
public class BaseWebViewClient extends WebViewClient {
}
