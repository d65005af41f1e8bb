/*
 * Contract that presents an available update, described by updateEntity and promptEntity, along
 * with a non-null UpdateHandler.
 */
package update;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * 更新提示器接口
 *
 */
public interface UpdatePrompter {

    void showPrompt(@NonNull final UpdateEntity updateEntity, @NonNull UpdateHandler callback, @NonNull PromptEntity promptEntity);

}
