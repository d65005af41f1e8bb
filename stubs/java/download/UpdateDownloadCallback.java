/*
 * Part of the XUpdate stand-in under the app's names (XUpdate is not served by the Maven registry):
 * the download listener UpdateWorker and UpdateStateListener take. Nothing in the app calls into it,
 * so the type is all it needs.
 */
package download;

public interface UpdateDownloadCallback {
}
