/*
 * Stands in for AgentWeb's DefaultWebClient (com.just.agentweb, not served by the Maven registry),
 * for its OpenOtherPageWays: the app never chooses a way, so the type is all it needs.
 */
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
    }
}
