/*
 * Sets up app-wide state when the process starts and makes the application its own
 * ViewModelStoreOwner, so view models can be scoped to the whole process. onCreate first publishes
 * the instance statically and initializes the utility libraries. It then styles the default toast,
 * and finally takes an AppViewModel from its own store and gives it to UpdateBuilder as both HTTP
 * manager and update parser. The store and the default factory are each created on first access
 * and kept for the life of this object.
 */
package com.norletia.voiceprint

import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDexApplication
import com.brivalin.R
import com.jalreza.common.base.Ktx
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.norletia.voiceprint.viewmodel.AppViewModel
import updater.UpdateBuilder

class MainApplication : MultiDexApplication(),ViewModelStoreOwner,HasDefaultViewModelProviderFactory {
    companion object {
        /**
         * Assigned in onCreate, so reading it any earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var application: MainApplication
    }

    private var mViewModelStore: ViewModelStore? = null
    private var mDefaultFactory: ViewModelProvider.Factory? = null

    override fun onCreate() {
        super.onCreate()
        application = this
        Ktx.app = this
        Utils.init(this)
        // Toasts appear at the top of the screen, with 16dp converted to pixels for the device
        // density.
        ToastUtils.getDefaultMaker().setGravity(Gravity.TOP, 0, SizeUtils.dp2px(16F))
        ToastUtils.getDefaultMaker().setTextColor(Color.WHITE)
        ToastUtils.getDefaultMaker().setTextSize(14)
        ToastUtils.getDefaultMaker().setBgResource(R.drawable.bg_toast)
        // The update checks of MainActivity and UserInfoActivity go through the app's own
        // requests.
        ViewModelProvider(this)[AppViewModel::class.java].let {
            UpdateBuilder.setHttpManager(it)
            UpdateBuilder.setUpdateParser(it)
        }
    }

    private fun ensureViewModelStore() {
        if (mViewModelStore == null) {
            mViewModelStore = ViewModelStore()
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            if (mDefaultFactory == null) {
                mDefaultFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(
                    this
                )
            }
            return mDefaultFactory as ViewModelProvider.Factory
        }

    override val viewModelStore: ViewModelStore
        get() {
            ensureViewModelStore()
            return mViewModelStore!!
        }

}
