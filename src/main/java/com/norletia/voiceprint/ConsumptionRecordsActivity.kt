/*
 * Shows the consumption records screen with a title and back button; initView puts the StateView
 * into its loading state, and createObserver subscribes to nothing that would replace it.
 */
package com.norletia.voiceprint

import android.os.Bundle
import com.norletia.voiceprint.databinding.AcConsumptionRecordsBinding
import com.brivalin.R
import com.jalreza.common.viewmodel.BaseViewModel

class ConsumptionRecordsActivity :
    ToolBarActivity<BaseViewModel, AcConsumptionRecordsBinding>() {

    override fun layoutId(): Int {
        return R.layout.ac_consumption_records
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(R.string.title_consumption_records)
        showBack()
        mDatabind.stateView.showLoading()
    }

    override fun createObserver() {

    }
}
