/*
 * Adds data binding to the view-model base activity. Before the base onCreate runs, it keeps the
 * screen on, installs an immersive-mode listener when isWindowFull returns true, and passes userDb
 * to userDataBinding. initDataBind inflates layoutId() and keeps the binding in mDatabind.
 */
package com.jalreza.common.base.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.jalreza.common.viewmodel.BaseViewModel

abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {

    /**
     * Set only once initDataBind runs, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDatabind: DB

    var userDb = true

    override fun initDataBind() {
        mDatabind = DataBindingUtil.setContentView(this, layoutId())
        mDatabind.lifecycleOwner = this
    }

    /**
     * 默认不全屏
     */
    open fun isWindowFull(): Boolean {
        return false
    }

    /**
     * 默认修改系统设置参数
     */
    open fun initSettingSystem() {
        // The flags are applied only inside this listener, so they take effect after a system UI
        // visibility change.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //设置不灭屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        //是否全屏
        if (isWindowFull()) initSettingSystem()
        //绑定dataBind
        userDataBinding(userDb)
        // The window setup runs first, so it is in place before the base onCreate continues.
        super.onCreate(savedInstanceState)
    }
}
