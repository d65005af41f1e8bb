package update;

import java.io.File;

/**
 * 文件的校验
 *
 */
public interface FileVerifier {

    /**
     * 自定义校验方法
     */
    boolean verify(String md5, File file);

}
