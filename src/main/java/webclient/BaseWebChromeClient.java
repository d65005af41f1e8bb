package webclient;

import com.just.agentweb.WebChromeClient;

/**
 * The app's base for the chrome clients it gives AgentWeb: every call it does not override goes on
 * to AgentWeb's WebChromeClient.
 */
public class BaseWebChromeClient extends WebChromeClient {
}
