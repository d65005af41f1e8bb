/*
 * Part of the XUpdate stand-in under the app's names (XUpdate is not served by the Maven registry):
 * decides whether the parsed version is newer than the installed one.
 */
package updateutils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.xuexiang.xupdate.entity.UpdateEntity;

import update.UpdateProxy;

public final class UpdateHelper {

    public static void handleUpdate(UpdateEntity updateEntity, String json, UpdateProxy updateProxy)
            throws PackageManager.NameNotFoundException {
        Context context = updateProxy.getContext();
        long installed = PackageInfoCompat.getLongVersionCode(
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        if (updateEntity != null && updateEntity.getVersionCode() > installed) {
            updateProxy.findNewVersion(updateEntity);
        } else {
            updateProxy.noNewVersion(null);
        }
    }
}
