/*
 * Part of the XUpdate stand-in under the app's names (XUpdate is not served by the Maven registry):
 * one update check as its checker and prompt see it.
 */
package update;

import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface UpdateProxy {

    Context getContext();

    HttpManager getHttpManager();

    UpdateEntity parseJson(String json) throws Exception;

    void findNewVersion(UpdateEntity updateEntity);

    void noNewVersion(Throwable throwable);

    void startDownload(UpdateEntity updateEntity);
}
