/*
 * Contract for carrying out an update. It is prepared, started with an entity and an optional
 * download callback, and can be cancelled or recycled. It also reports the download URL.
 */
package update;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuexiang.xupdate.entity.UpdateEntity;

import download.UpdateDownloadCallback;

/**
 * 版本更新执行者
 *
 */
public interface UpdateWorker {

    void prepare();

    void cancel();

    void startUpdate(@NonNull UpdateEntity updateEntity, @Nullable UpdateDownloadCallback updateDownLoadCallback);

    String getDownloadUrl();

    void recycle();
}
