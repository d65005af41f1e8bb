/*
 * Stands in for AgentWeb's IWebLayout (com.just.agentweb, not served by the Maven registry). The app
 * never supplies one, so the type is all it needs.
 */
package com.just.agentweb;

public interface IWebLayout {
}
