/*
 * Signs in a fresh user and checks the first page of analyses through the view model's LiveData.
 * The result comes back asynchronously, so the test waits for the observer to receive it.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.TestApp
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.result.PageResult
import com.jalreza.common.network.AppException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalysisViewModelTest {

    /** A new user's first page is empty: the request reaches the server through the interceptors and back. */
    @Test
    fun loadsAnEmptyFirstPage() {
        TestApp.signIn("empty-page")
        val vm = SignerContext.getViewModel(AnalysisViewModel::class.java)
        var page: PageResult<AnalysisMo>? = null
        // observeForever needs no lifecycle owner, so the page is caught without any screen on
        // display.
        vm.analysisLiveData.observeForever { page = it }
        vm.loadAnalysis(1)
        TestApp.await { page != null }
        // The page number comes back as the requested 1, and a user with no analyses gets zero
        // results.
        assertEquals(1, page!!.page)
        assertEquals(0, page!!.result.size)
    }
}
