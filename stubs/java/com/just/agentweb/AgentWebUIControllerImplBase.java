/*
 * Stands in for AgentWeb's AgentWebUIControllerImplBase (com.just.agentweb, not served by the Maven
 * registry). The app never supplies one, so the type is all it needs.
 */
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
}
