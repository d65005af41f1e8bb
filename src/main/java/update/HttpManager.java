package update;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Map;

/**
 * 网络请求接口
 *
 */
public interface HttpManager {

    /**
     * 进行异步Get请求
     *
     * @param url      访问链接
     * @param params   访问参数
     * @param callBack 回调接口
     */
    void asyncGet(@NonNull String url, @NonNull Map<String, Object> params,
                  @NonNull ResponseCallback callBack);

    /**
     * 进行异步POST请求
     *
     * @param url      访问链接
     * @param params   访问参数
     * @param callBack 回调接口
     */
    void asyncPost(@NonNull String url, @NonNull Map<String, Object> params,
                   @NonNull ResponseCallback callBack);

    /**
     * 文件下载
     *
     * @param url      文件下载链接
     * @param path     文件在本地的存储目录
     * @param fileName 文件名
     * @param callback 下载回调
     */
    void download(@NonNull String url, @NonNull String path, @NonNull String fileName,
                  @NonNull DownloadCallback callback);

    /**
     * 取消文件下载
     *
     * @param url 文件下载链接
     */
    void cancelDownload(@NonNull String url);

    // 响应回调处理
    interface ResponseCallback{
        /**
         * Receives the response body of an asyncGet or asyncPost request, or the error that ended
         * it.
         */
        void onSuccess(String response);
        void onError(Throwable t);
    }

    // 回调处理
    interface DownloadCallback{
        /**
         * onComplete receives the downloaded file, which is stored in the directory and under the
         * file name given to download.
         */
        void onProgress(float progress,long total);
        void onComplete(File file);
        void onError(Throwable t);
    }

}
