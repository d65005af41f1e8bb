/*
 * Part of the XUpdate stand-in under the app's names (XUpdate is not served by the Maven registry):
 * receives what an asynchronous UpdateParser parsed.
 */
package parser;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface UpdateParseCallback {

    void onParseResult(UpdateEntity updateEntity);
}
