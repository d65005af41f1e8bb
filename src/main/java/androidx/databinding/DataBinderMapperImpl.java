package androidx.databinding;

import android.view.View;

import com.brivalin.R;
import com.norletia.voiceprint.databinding.*;

/**
 * Maps each data-binding layout to its binding, for DataBindingUtil. Every other layout, such as
 * ac_toolbar that ToolBarActivity inflates through DataBindingUtil too, gets no binding (null).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.ac_main) {
      return new AcMainBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_batch_edit) {
      return new AcBatchEditBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_consumption_records) {
      return new AcConsumptionRecordsBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_delete_voice) {
      return new AcDeleteVoiceBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_import_choose) {
      return new AcImportChooseBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_import_detail) {
      return new AcImportDetailBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_import_share_help) {
      return new AcImportShareHelpBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_logout) {
      return new AcLogoutBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_message_center) {
      return new AcMessageCenterBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_msg_common) {
      return new AcMsgCommonBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_common) {
      return new AcCommonBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_preview) {
      return new AcPreviewBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_preview_main) {
      return new AcPreviewMainBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_real_time_analysis) {
      return new AcRealTimeAnalysisBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_search) {
      return new AcSearchBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_search_voice) {
      return new AcSearchVoiceBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_user_info) {
      return new AcUserInfoBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_voic_print) {
      return new AcVoicPrintBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_about) {
      return new AcAboutBindingImpl(component, view);
    } else if (layoutId == R.layout.ac_add_voice_print) {
      return new AcAddVoicePrintBindingImpl(component, view);
    } else if (layoutId == R.layout.view_relevant) {
      return new ViewRelevantBindingImpl(component, view);
    }
    return null;
  }

  /**
   * None of the layouts has a merge root, so no binding spans several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Only DataBindingUtil.bind(View) looks a layout up by its root tag, and the app never calls it.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * No layout declares variables, so there are no BR ids to name.
   */
  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
