/*
 * Part of the XUpdate stand-in under the app's names (XUpdate is not served by the Maven registry):
 * the update check handed to the checker and the prompt; the same thing as UpdateProxy.
 */
package update;

public interface UpdateHandler extends UpdateProxy {
}
