/*
 * Stands in for AgentWeb's MiddlewareWebClientBase (com.just.agentweb, not served by the Maven registry). The
 * app's middlewares override nothing, so the type is all it needs.
 */
package com.just.agentweb;

public class MiddlewareWebClientBase {
}
