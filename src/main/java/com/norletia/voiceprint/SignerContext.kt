/*
 * Keeps one shared instance that acts as its own LifecycleOwner, held at RESUMED once init has
 * run, and as the app's activity-lifecycle callback. Status events for analyses, translation and
 * de-noising are posted to the main thread and handed to every registered listener. View models
 * come from the application's ViewModelProvider and are cached by class. When a LoadingActivity is
 * destroyed, every cached view model is flushed. fetch and failRetry chain WorkManager jobs and
 * observe each job against this owner, so init must run before either is called.
 */
package com.norletia.voiceprint

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norletia.voiceprint.entity.AnalysisEntity
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.utils.DeNoiseStatus
import com.norletia.voiceprint.utils.TranslateStatus
import com.norletia.voiceprint.viewmodel.UserViewModel
import com.norletia.voiceprint.work.FailRetryWork
import com.norletia.voiceprint.work.RefreshAnalysisStatus
import com.blankj.utilcode.util.Utils
import com.jalreza.common.viewmodel.BaseViewModel
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock

class SignerContext : LifecycleOwner, Application.ActivityLifecycleCallbacks {
    /**
     * Set only by init; reading lifecycle before init throws UninitializedPropertyAccessException.
     */
    lateinit var lifecycleRegistry: LifecycleRegistry
    /**
     * The listener set ignores duplicates, so registering the same listener twice still gives one
     * callback per event.
     */
    fun registerListener(listener: AnalysisStatusListener) {
        mListener.add(listener)
    }

    fun removeListener(listener: AnalysisStatusListener) {
        mListener.remove(listener)
    }

    /**
     * Delivery runs later on the main looper, and the copy taken there lets a listener register or
     * remove listeners inside its callback without changing the current loop.
     */
    fun analysisStatusChange(analysisStatus: AnalysisStatus) {
        mainHandler.post {
            mListener.toList().forEach {
                it.onStatusChange(analysisStatus)
            }
        }

    }

    /**
     * Same main-thread snapshot delivery as analysisStatusChange.
     */
    fun saveLocalSuccess(entity: AnalysisEntity) {
        mainHandler.post {
            mListener.toList().forEach { listener ->
                listener.saveLocalSuccess(entity)
            }
        }
    }

    fun deNoiseStatusChange(deStatusData: DeNoiseStatusData) {
        mainHandler.post {
            mListener.toList().forEach {
                it.onDeNoiseStatus(deStatusData)
            }
        }

    }

    fun translateStatusChange(translateStatusData: TranslateStatusData) {
        mainHandler.post {
            mListener.toList().forEach {
                it.onTranslateStatus(translateStatusData)
            }
        }

    }


    /**
     * Returns a copy, so later cache additions do not change a list already handed out.
     */
    fun getAllViewModel():List<BaseViewModel>{
        return viewModelMap.values.toList()
    }

    /**
     * The first request for a class creates the model and stores it, and later requests return
     * that same instance. The cast holds because each stored value was created for its own class
     * key.
     */
    fun <T : BaseViewModel> getViewModel(modelClass: Class<T>): T {
        if (viewModelMap.containsKey(modelClass)) {
            return viewModelMap[modelClass] as T
        } else {
            val viewModel = ViewModelProvider(app).get(modelClass)
            viewModelMap[modelClass] = viewModel
            return viewModel
        }
    }

    /**
     * Every method has an empty default, so a listener overrides only the events it needs.
     */
    interface AnalysisStatusListener {
        fun onStatusChange(analysisStatus: AnalysisStatus) {}
        fun onTranslateStatus(translateStatus: TranslateStatusData) {}
        fun onDeNoiseStatus(deNoiseStatus: DeNoiseStatusData) {}
        fun saveLocalSuccess(entity: AnalysisEntity) {

        }
    }

    /**
     * Resolved on first access, not at construction.
     */
    val app by lazy {
        MainApplication.application
    }


    /**
     * The registry is bound to the singleton returned by get(), so this instance is the owner
     * everywhere the shared lifecycle is used.
     */
    fun init(app: MainApplication) {
        lifecycleRegistry =
            LifecycleRegistry(get())
        // Set straight to RESUMED so observers become active at once. Nothing in this class moves
        // it back, so those observers are never removed by a lifecycle change; fetch and failRetry
        // remove theirs once the work has finished.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        // Without this registration, onActivityDestroyed never runs and the view-model flush never
        // happens.
        app.registerActivityLifecycleCallbacks(this)
    }


    /**
     * Cleared by loginOut together with the other two id sets.
     */
    val fetchStatus = Collections.synchronizedSet(mutableSetOf<String>())

    val fetchTranslateStatus = Collections.synchronizedSet(mutableSetOf<String>())
    val fetchDeNoiseStatus = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * The three id sets are cleared and the user's models reset, so the sign-in page does not take the
     * signed-out user for a new one. Listeners and cached view models survive logout.
     */
    fun loginOut() {
        fetchStatus.clear()
        fetchDeNoiseStatus.clear()
        fetchTranslateStatus.clear()
        getViewModel(UserViewModel::class.java).reset()
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private val mainHandler = Handler(Looper.getMainLooper())

    private val mListener = Collections.synchronizedSet(mutableSetOf<AnalysisStatusListener>())

    /**
     * Plain map keyed by view-model class, holding at most one instance per class.
     */
    private val viewModelMap = mutableMapOf<Class<out BaseViewModel>, BaseViewModel>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logd{"onActivityCreated: ${activity::class.java}"}
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    /**
     * Only the destruction of a LoadingActivity triggers the flush, and each model is passed to
     * its own flushLiveData. Other activities leave the cache untouched.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if(activity is LoadingActivity<*, *>){
            viewModelMap.forEach {
                it.value.flushLiveData(it.value)
            }
        }
    }

    val analysisRemoved = MutableLiveData<List<AnalysisMo>>()




    /**
     * local and name are var, so an instance can change after it is posted, and equality and
     * hashCode use their current values.
     */
    data class AnalysisStatus(
        val id: String,
        val status: Int,
        var local: Boolean = false,
        var name: String? = null,
        val mo: AnalysisMo? = null
    )

    data class TranslateStatusData(
        val id: String,
        val status: TranslateStatus,
    )

    data class DeNoiseStatusData(
        val id: String,
        val status: DeNoiseStatus,
    )

    companion object {
        private val TAG = "SingleContext"
        // Created on the first get() and kept for the life of the process.
        private var instance: SignerContext? = null
        var uiHandler=Handler(Looper.getMainLooper())
        // Shared map from string key to Lock, reachable without an instance.
        val LOCK =
            ConcurrentHashMap<String, Lock>()

        private fun getInstance(): SignerContext {
            if (instance == null) {
                instance =
                    SignerContext()
            }
            return instance!!
        }

        // Schedules a retry run and schedules the next one once it has finished, whether it succeeded or failed
        fun failRetry() {
            // Each run starts at least 3 seconds after it is enqueued, so back-to-back cycles are
            // spaced by that delay plus the job's own run time.
            val workRequest = OneTimeWorkRequest.Builder(FailRetryWork::class.java)
                .setInitialDelay(3, TimeUnit.SECONDS).build()
            WorkManager.getInstance(Utils.getApp())
                .enqueue(workRequest)

            val workInfo = WorkManager.getInstance(Utils.getApp())
                .getWorkInfoByIdLiveData(workRequest.id)
            // Since the owner stays RESUMED, the observer is active at once and gets the current
            // state on the first emission.
            workInfo.observe(get()) {
                // A finished run's observer goes: the owner never ends, so it would stay for good
                if (it.state.isFinished) workInfo.removeObservers(get())
                // ENQUEUED, RUNNING and BLOCKED just wait for a later update. CANCELLED is
                // finished, so its observer goes and no new run is queued, which ends the chain.
                when (it.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        failRetry()
                    }
                    WorkInfo.State.FAILED -> {
                        failRetry()
                    }
                    else -> {

                    }
                }
            }
        }


        // Schedules a status refresh and schedules the next one only after a successful run
        fun  fetch() {
            val workRequest = OneTimeWorkRequest.Builder(RefreshAnalysisStatus::class.java)
                .setInitialDelay(3, TimeUnit.SECONDS).build()
            WorkManager.getInstance(Utils.getApp())
                .enqueue(workRequest)

            val workInfo = WorkManager.getInstance(Utils.getApp())
                .getWorkInfoByIdLiveData(workRequest.id)
            workInfo.observe(get())  {
                if (it.state.isFinished) workInfo.removeObservers(get())
                // FAILED and CANCELLED both remove the observer without queuing another run, so
                // the refresh loop stops after any run that does not succeed.
                when (it.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        fetch()
                    }
                    else -> {

                    }
                }
            }
        }


        fun get(): SignerContext {
            return getInstance()
        }


        // Shortcut to the shared instance's cache, for callers with no instance at hand.
        fun <T : BaseViewModel> getViewModel(modelClass: Class<T>):T{
            return get().getViewModel(modelClass)
        }
    }


}
