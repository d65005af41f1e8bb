/*
 * Part of the XUpdate stand-in under the app's names (XUpdate is not served by the Maven registry):
 * builds and runs one update check. start() has the checker fetch the server URL through the
 * HttpManager, the UpdateParser reads the answer, and a newer version is offered in a dialog that
 * downloads the package through the HttpManager and installs it. The app sets its HttpManager and
 * UpdateParser once, before the first check.
 */
package updater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import update.FileVerifier;
import update.HttpManager;
import update.UpdateHandler;
import update.UpdateParser;
import update.UpdatePrompter;
import update.VersionCheckListener;
import updatechecker.UpdateCheckCallback;

/**
 * Acts as the update handler for its own check: start() passes the builder itself to the checker,
 * which calls back parseJson, findNewVersion or noNewVersion, and the prompt's button calls
 * startDownload. The HttpManager and UpdateParser are static, so every builder shares the last
 * ones set, and a check or download made before they are set finds them null. The prompt options
 * gather in one PromptEntity that both the prompt and the download dialog read, and noNewVersion
 * is handed back to the checker. A downloaded package whose MD5 is given but does not match is
 * logged instead of installed.
 */
public class UpdateBuilder implements UpdateHandler {

    private static HttpManager sHttpManager;
    private static UpdateParser sUpdateParser;

    private final Context context;
    private final Map<String, Object> params = new HashMap<>();
    private final PromptEntity promptEntity = new PromptEntity();
    private final UpdatePrompter prompter = new DialogPrompter();
    private final FileVerifier fileVerifier = UpdateBuilder::md5Matches;
    private String serverUrl;
    private VersionCheckListener checker = new UpdateCheckCallback();

    private UpdateBuilder(Context context) {
        this.context = context;
    }

    public static void setHttpManager(HttpManager httpManager) {
        sHttpManager = httpManager;
    }

    public static void setUpdateParser(UpdateParser updateParser) {
        sUpdateParser = updateParser;
    }

    public static UpdateBuilder create(Context context) {
        return new UpdateBuilder(context);
    }

    public UpdateBuilder setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public UpdateBuilder setCallback(UpdateCheckCallback callback) {
        this.checker = callback;
        return this;
    }

    public UpdateBuilder putParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public UpdateBuilder setSupportBackgroundUpdate(boolean supportBackgroundUpdate) {
        promptEntity.setSupportBackgroundUpdate(supportBackgroundUpdate);
        return this;
    }

    public UpdateBuilder setTopImageRes(int topResId) {
        promptEntity.setTopResId(topResId);
        return this;
    }

    public UpdateBuilder setTopBgColor(int color) {
        promptEntity.setThemeColor(color);
        return this;
    }

    public UpdateBuilder setTopTextColor(int color) {
        promptEntity.setButtonTextColor(color);
        return this;
    }

    public void start() {
        checker.checkVersion(false, serverUrl, params, this);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public HttpManager getHttpManager() {
        return sHttpManager;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        return sUpdateParser.parseJson(json);
    }

    @Override
    public void findNewVersion(UpdateEntity updateEntity) {
        prompter.showPrompt(updateEntity, this, promptEntity);
    }

    @Override
    public void noNewVersion(Throwable throwable) {
        checker.noNewVersion(throwable);
    }

    /**
     * Downloads into the cache and installs the package once it is whole; the dialog shows the
     * progress and, when background updates are allowed and the update is not forced, can be closed
     * while the download goes on.
     */
    @Override
    public void startDownload(UpdateEntity updateEntity) {
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(updateEntity.getVersionName())
                .setView(progressBar)
                .setCancelable(promptEntity.isSupportBackgroundUpdate() && !updateEntity.isForce())
                .show();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String fileName = Uri.parse(updateEntity.getDownloadUrl()).getLastPathSegment();
        sHttpManager.download(updateEntity.getDownloadUrl(), dir.getPath(), fileName != null ? fileName : "update.apk",
                new HttpManager.DownloadCallback() {
                    @Override
                    public void onProgress(float progress, long total) {
                        progressBar.setProgress(Math.round(progress * 100));
                    }

                    @Override
                    public void onComplete(File file) {
                        dialog.dismiss();
                        if (fileVerifier.verify(updateEntity.getMd5(), file)) {
                            AppUtils.installApp(file);
                        } else {
                            UpdateErrorReporter.reportError(4000, "md5 mismatch: " + file);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dialog.dismiss();
                        UpdateErrorReporter.reportError(4000, t.getMessage());
                    }
                });
    }

    private static boolean md5Matches(String md5, File file) {
        if (md5 == null || md5.isEmpty()) {
            return true;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return md5.equalsIgnoreCase(hex.toString());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Offers the new version: the top image on the theme colour, the version and its changes, and
     * an update button in the theme colours; a forced update has no way out of it.
     */
    private static class DialogPrompter implements UpdatePrompter {
        @Override
        public void showPrompt(@NonNull UpdateEntity updateEntity, @NonNull UpdateHandler callback,
                               @NonNull PromptEntity promptEntity) {
            Context context = callback.getContext();
            ImageView top = new ImageView(context);
            top.setAdjustViewBounds(true);
            top.setBackgroundColor(promptEntity.getThemeColor());
            if (promptEntity.getTopResId() != 0) {
                top.setImageResource(promptEntity.getTopResId());
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setCustomTitle(top)
                    .setMessage(updateEntity.getVersionName() + "\n\n" + updateEntity.getUpdateContent())
                    .setCancelable(!updateEntity.isForce())
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.startDownload(updateEntity));
            if (!updateEntity.isForce()) {
                builder.setNegativeButton(android.R.string.cancel, null);
            }
            AlertDialog dialog = builder.show();
            Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            update.setBackgroundTintList(ColorStateList.valueOf(promptEntity.getThemeColor()));
            update.setTextColor(promptEntity.getButtonTextColor());
        }
    }
}
