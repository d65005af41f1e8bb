/*
 * Part of the XUpdate stand-in under the app's names (XUpdate is not served by the Maven registry):
 * the version check. It asks the HttpManager for the server's answer and hands it to
 * processCheckResult; a failed request counts as no new version.
 */
package updatechecker;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.UpdateEntity;

import java.util.Map;

import update.HttpManager;
import update.UpdateHandler;
import update.UpdateProxy;
import update.VersionCheckListener;
import updater.UpdateErrorReporter;
import updateutils.UpdateHelper;

public class UpdateCheckCallback implements VersionCheckListener {

    @Override
    public void onBeforeCheck() {
    }

    @Override
    public void checkVersion(boolean isManual, @NonNull String url, @NonNull Map<String, Object> params,
                             @NonNull UpdateHandler callback) {
        onBeforeCheck();
        callback.getHttpManager().asyncGet(url, params, new HttpManager.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                onAfterCheck();
                processCheckResult(response, callback);
            }

            @Override
            public void onError(Throwable t) {
                onAfterCheck();
                noNewVersion(t);
            }
        });
    }

    @Override
    public void onAfterCheck() {
    }

    @Override
    public void noNewVersion(Throwable throwable) {
    }

    public void processCheckResult(String result, UpdateProxy updateProxy) {
        try {
            UpdateEntity updateEntity = updateProxy.parseJson(result);
            UpdateHelper.handleUpdate(updateEntity, result, updateProxy);
        } catch (Exception e) {
            UpdateErrorReporter.reportError(2006, e.getMessage());
        }
    }
}
