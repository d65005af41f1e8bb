package com.norletia.voiceprint

import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDexApplication
import com.brivalin.R
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.g
import com.blankj.utilcode.util.z_2

class MainApplication : MultiDexApplication(),ViewModelStoreOwner,HasDefaultViewModelProviderFactory {
    companion object {
        /**
         * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var application: MainApplication
    }

    private var mViewModelStore: ViewModelStore? = null
    private var mDefaultFactory: ViewModelProvider.Factory? = null

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup, so code running later in onCreate can already read it.
        application = this
        z_2.b(this)
        ToastUtils.m().r(Gravity.TOP, 0, g.a(16F))
        ToastUtils.m().s(Color.WHITE)
        ToastUtils.m().t(14)
        ToastUtils.m().q(R.drawable.bg_toast)
    }

    /**
     * The store is created once and kept for the whole process. View models from it are shared by
     * every screen using this owner.
     */
    private fun ensureViewModelStore() {
        if (mViewModelStore == null) {
            mViewModelStore = ViewModelStore()
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            if (mDefaultFactory == null) {
                // Built on first access from this application and cached. Later calls return the
                // same factory.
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
