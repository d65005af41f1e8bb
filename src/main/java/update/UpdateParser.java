package update;

import com.xuexiang.xupdate.entity.UpdateEntity;

import parser.UpdateParseCallback;

/**
 * 版本更新解析接口
 *
 */
public interface UpdateParser {

    /**
     * 解析json，同步方法
     *
     * @param jsonData json数据
     * @throws Exception 解析异常
     */
    UpdateEntity parseJson(String jsonData) throws Exception;

    /**
     * 解析json，可异步
     *
     * @param jsonData         json数据
     * @param updateParseCallback 解析完成后的回调
     * @throws Exception 解析异常
     */
    void parseJson(String jsonData, UpdateParseCallback updateParseCallback) throws Exception;

    /**
     * 是否异步解析json
     *
     * @return 是否异步
     */
    boolean isAsyncParser();

}
