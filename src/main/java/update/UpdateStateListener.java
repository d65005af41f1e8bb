/*
 * Callbacks for the stages of an update: start, finish and update ready, where the download
 * callback may be null.
 */
package update;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuexiang.xupdate.entity.UpdateEntity;

import download.UpdateDownloadCallback;

/**
 * 版本更新状态监听
 *
 */
public interface UpdateStateListener {

    void onStart();

    void onFinish();

    void onUpdateReady(@NonNull UpdateEntity updateEntity, @Nullable UpdateDownloadCallback updateDownLoadCallback);

}
