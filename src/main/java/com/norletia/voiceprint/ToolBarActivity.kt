/*
 * Base activity that puts each subclass layout inside a shared toolbar frame. setContentView does
 * not use the given id as the window content: it loads the toolbar frame, installs its toolbar as
 * the action bar with the title hidden, and inflates the subclass layout into the content
 * container as mDatabind. The title setters and the back and right icons then act on views of that
 * shared frame, so they work only after setContentView has run.
 */
package com.norletia.voiceprint

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.brivalin.R
import com.jalreza.common.ext.view.visible
import com.jalreza.common.viewmodel.BaseViewModel

abstract class ToolBarActivity<VM : BaseViewModel, DB : ViewDataBinding> : LoadingActivity<VM, DB>() {


    lateinit var toolBar: Toolbar
    lateinit var ivBack: ImageView

    /**
     * Left empty because mDatabind is already created inside setContentView.
     */
    override fun initDataBind() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate runs; mDatabind is assigned in setContentView below rather
        // than elsewhere.
        ignoreDb = true
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(layoutResID: Int) {
       super.setContentView(R.layout.ac_toolbar)
        toolBar = findViewById(R.id.tool_bar)
        ivBack = findViewById(R.id.iv_back)
        setSupportActionBar(toolBar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        // attachToRoot is true, so the subclass layout becomes a child of ll_content, and its
        // binding is kept as mDatabind.
        mDatabind = DataBindingUtil.inflate(layoutInflater, layoutResID, findViewById(R.id.ll_content),true)
        ivBack.setOnClickListener { onBackPressed() }
        // Needed so LiveData used in the subclass layout's binding expressions updates with this
        // activity's lifecycle.
        mDatabind.lifecycleOwner = this
    }


    /**
     * The right icon is hidden until this is called; each call replaces the icon and the click
     * listener.
     */
    fun setRightImg(@DrawableRes res:Int,listener: View.OnClickListener){
        val ivRight = findViewById<ImageView>(R.id.iv_right)
        ivRight.setImageResource(res)
        ivRight.visible()
        ivRight.setOnClickListener(listener)
    }






    /**
     * Writes to the frame's own title view, because the action bar title is turned off in
     * setContentView.
     */
    override fun setTitle(titleId: Int) {
        findViewById<TextView>(R.id.tv_title).setText(titleId)
    }

    @SuppressLint("RestrictedApi")
    fun showBack(){
        ivBack.visible()
    }


    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.tv_title).setText(title)
    }

}
