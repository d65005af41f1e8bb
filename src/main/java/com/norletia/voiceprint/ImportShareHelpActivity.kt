/*
 * Shows a static help screen about importing by sharing, with a title and a back button over its
 * layout.
 */
package com.norletia.voiceprint

import android.os.Bundle
import com.norletia.voiceprint.databinding.AcImportShareHelpBinding
import com.brivalin.R
import com.jalreza.common.viewmodel.BaseViewModel

class ImportShareHelpActivity : ToolBarActivity<BaseViewModel, AcImportShareHelpBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        setTitle(R.string.import_share_help)
        showBack()
    }

    override fun createObserver() {

    }

    override fun layoutId(): Int {
        return R.layout.ac_import_share_help
    }
}
