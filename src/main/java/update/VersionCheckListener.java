package update;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 软件版本更新信息检查监听
 *
 */
public interface VersionCheckListener {

    /**
     * 检查新版本前的处理
     */
    void onBeforeCheck();

    /**
     * 检查新版本
     *
     * @param isManual 是否手动检查更新的
     * @param url      请求更新的链接
     */
    void checkVersion(boolean isManual, @NonNull String url, @NonNull Map<String, Object> params, @NonNull UpdateHandler callback);

    /**
     * 版本检查完成后的处理
     */
    void onAfterCheck();

    /**
     * 当检查到无新版本的时候的处理
     * @param throwable 异常
     */
    void noNewVersion(Throwable throwable);

}
