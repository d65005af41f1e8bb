/*
 * Subclasses get a fixed start-up in onCreate: the content view (or initDataBind when data binding
 * was chosen), then the view model, the base observers, initView and createObserver, so each step
 * can rely on the ones before it. The view model class is read from the subclass's type argument
 * and fetched from a ViewModelProvider scoped to this activity. A default-network callback is
 * registered at the end of onCreate and removed in onDestroy.
 */
package com.jalreza.common.base.activity

import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jalreza.common.state.DialogEvent
import com.jalreza.common.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType
import me.hgj.jetpackmvvm.network.manager.NetState

/**
 * 描述　: ViewModel基类: builds the screen's view model from its type argument, then the view and the observers, and
 * shows the loading, dialog and sign-in events of the view models it observes.
 */
abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {

    lateinit var mViewModel: VM

    private var isUserDb = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The callback arrives off the main thread, so the hook is moved onto it.
            runOnUiThread { onNetworkStateChanged(NetState()) }
        }
    }

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    abstract fun showLoading(message: String = "")

    abstract fun dismissLoading()

    open fun initDataBind() {}

    open fun loginFailure() {}

    open fun showDialogEvent(it: DialogEvent) {}

    /**
     * 网络变化监听 子类重写
     */
    open fun onNetworkStateChanged(netState: NetState) {}

    /**
     * Takes effect only if called before onCreate reads the flag, that is before super.onCreate in
     * a subclass.
     */
    fun userDataBinding(isUserDb: Boolean) {
        this.isUserDb = isUserDb
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isUserDb) setContentView(layoutId()) else initDataBind()
        mViewModel = createViewModel()
        addLoadingObserve(mViewModel)
        initView(savedInstanceState)
        createObserver()
        getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onDestroy() {
        getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): VM {
        var type = javaClass.genericSuperclass
        // Walks up the superclasses until one has a concrete class as its first type argument. For
        // Main : BaseVmActivity<MainVm>() the first step already stops, and a non-generic middle
        // class is passed through its own superclass. Only argument 0 is examined.
        while (type !is ParameterizedType || type.actualTypeArguments[0] !is Class<*>) {
            type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
        }
        return ViewModelProvider(this)[type.actualTypeArguments[0] as Class<VM>]
    }

    /**
     * Shows the loading, dialog and sign-in events of [viewModels] while this screen observes them.
     */
    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        viewModels.forEach { vm ->
            vm.loadingChange.showDialog.observe(this) { showLoading(it) }
            vm.loadingChange.dismissDialog.observe(this) { dismissLoading() }
            vm.loadingChange.dialog.observe(this) { showDialogEvent(it) }
            vm.loginChange.loginFailure.observe(this) { loginFailure() }
        }
    }

    /**
     * removeObservers(this) drops every observer this activity has on those LiveData, including
     * ones a subclass added.
     */
    fun removeLoadingObserve(vararg viewModels: BaseViewModel) {
        viewModels.forEach { vm ->
            vm.loadingChange.showDialog.removeObservers(this)
            vm.loadingChange.dismissDialog.removeObservers(this)
            vm.loadingChange.dialog.removeObservers(this)
            vm.loginChange.loginFailure.removeObservers(this)
        }
    }
}
