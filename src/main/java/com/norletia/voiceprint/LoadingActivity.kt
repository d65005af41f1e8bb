/*
 * Serves as the base activity that puts every subclass layout inside the fm_content StateView of
 * ac_base. It gives subclasses two kinds of loading feedback that share one main-thread handler: a
 * LoadingDialog delayed by 800 ms, and a loading or error state inside the content view. Dialog
 * events arrive as DialogEvent and become a CommonDialog. Loading observers are attached to every
 * view model from SignerContext in onStart and removed in onStop, so only a started activity
 * reacts to them.
 */
package com.norletia.voiceprint

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.norletia.voiceprint.ext.actionByCtx
import com.norletia.voiceprint.ext.rightMsg
import com.norletia.voiceprint.mo.DialogMo
import com.norletia.voiceprint.pop.CommonDialog
import com.norletia.voiceprint.pop.LoadingDialog
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.view.StateView
import com.norletia.voiceprint.web.OperandUserActivity
import com.brivalin.R
import com.jalreza.common.base.activity.BaseVmDbActivity
import com.jalreza.common.state.DialogEvent
import com.jalreza.common.viewmodel.BaseViewModel

abstract class LoadingActivity<VM : BaseViewModel, DB : ViewDataBinding>  :
    BaseVmDbActivity<VM, DB>() {
    /**
     * When true, setContentView still inflates the layout but leaves mDatabind unassigned, so it
     * must be set before setContentView runs.
     */
    var ignoreDb = false

    /**
     * Hides the status and navigation bars. With IMMERSIVE rather than IMMERSIVE_STICKY, a swipe
     * brings the bars back and they stay until this is called again.
     */
    open fun hideSystemUI() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE
    }


    companion object {
        const val TAG = "LoadingActivity"
    }

    /**
     * Shared by the delayed loading dialog and contentRunnable, so clearing all of its messages
     * cancels both.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    var isLoading = false;
    var dialog: LoadingDialog? = null
    var alertDialog: CommonDialog? = null


    fun goLogin() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP removes any activities above an existing MainActivity in the task; this
        // activity is not finished here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Clears the stored login through Setting.loginOut before it opens the login page.
     */
    override fun loginFailure() {
        Setting.loginOut()
        OperandUserActivity.startLoginActivity(
            this,
            "https://auth.example/oauth/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=voice://login&response_type=code&scope=read&theme=light"
        )
    }


    override fun onBackPressed() {
        // If the loading dialog is showing, the first back press only closes it.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
                return
            }
        }
        super.onBackPressed()

    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending loading dialog or content spinner so neither appears after the
        // activity is hidden.
        handler.removeCallbacksAndMessages(null)
        dismissLoading()
        //页面隐藏后 取消监视的viewModel
        SignerContext.get().getAllViewModel().forEach { vm ->
            removeLoadingObserve(vm)
        }
    }

    override fun dismissLoading() {
        // Dropping every message also cancels a pending contentRunnable; for example, a dismiss
        // 500 ms into an 800 ms wait means the dialog never appears.
        handler.removeCallbacksAndMessages(null)
        dialog?.dismiss()
    }

    override fun showDialogEvent(it: DialogEvent) {
        ("showDialogEvent: $it $this")
        // A new event is ignored while the previous alert is still on screen.
        alertDialog?.apply {
            if (isShowing) {
                return
            }
        }
        // Only the "alert" style builds a new dialog; the left label falls back to a fixed text
        // when leftMsg is null.
        when (it.style) {
            "alert" -> {
                val dialogMo =
                    DialogMo(
                        it.title,
                        it.content,
                        it.leftMsg ?: "关闭",
                        it.rightMsg(this)
                    )
                alertDialog = CommonDialog(this, dialogMo, object : CommonDialog.DialogListener {
                    override fun rightClick(dialog: CommonDialog) {
                        dialog.dismiss()
                        // The dialog closes first, then the event's action runs with this activity
                        // as context.
                        it.actionByCtx(this@LoadingActivity)
                    }
                }, cancelable = true)
            }
        }
        alertDialog?.showPopupWindow()
    }

    /**
     * 显示加载提示对话框
     */
    override fun showLoading(message: String) {
        dialog?.let {
            if (it.isShowing) {
                return
            }
        }
        // The delay stops short requests from flashing a dialog; several calls within 800 ms queue
        // several runnables, and only the first one shows a dialog.
        handler.postDelayed({
            // The check runs again because an earlier queued runnable may have shown a dialog
            // during the delay.
            dialog?.let {
                if (it.isShowing) {
                    return@postDelayed
                }
            }
            dialog = LoadingDialog(this)
            dialog!!.show()
        }, 800)
    }

    /**
     * 显示加载失败内容
     * @param errorHint
     * @param onRetryListener View.OnClickListener
     */
    fun showErrorContent(errorHint: String, onRetryListener: View.OnClickListener) {
        isLoading = false
        // Removes a pending spinner so it cannot replace the error state a moment later.
        handler.removeCallbacks(contentRunnable)
        contentStateView.show(
            StateView.StatusContent(
                isError = true,
                errorHint = errorHint,
                btnMsg = getString(R.string.retry_btn),
                onClickListener = onRetryListener,
            )
        )
    }

    private val contentRunnable = Runnable {
        // isLoading is checked again because the runnable can still run after loading ended, for
        // example once showErrorContent has set it to false.
        if (!isFinishing && isLoading) contentStateView.showLoading()
    }

    /** Content [StateView] */
    val contentStateView: StateView
        get() = findViewById(R.id.fm_content)

    /**
     * show content loading contract
     */
    fun showContentLoading(delay: Int) {
        // For example, with a delay of 300 the spinner appears only if loading is still true 300
        // ms later.
        isLoading = true
        handler.postDelayed(contentRunnable, delay.toLong())
    }

    /**
     * dismiss content loading contract
     */
    fun dismissContentLoading(delay: Long) {
        isLoading = false
        handler.removeCallbacks(contentRunnable)
        // Posted on the view rather than the handler, so clearing the handler in onStop does not
        // cancel the hide.
        contentStateView.postDelayed({
            contentStateView.hide()
        }, delay)
    }

    fun showContentLoading() {
        isLoading = true
        // Shows the spinner at once and does not cancel a delayed one already pending.
        contentStateView.showLoading()
    }

    fun dismissContentLoading() {
        isLoading = false
        handler.removeCallbacks(contentRunnable)
        contentStateView.hide()
    }

    override fun setContentView(layoutResID: Int) {
        // ac_base becomes the real content view, and the requested layout is inflated into its
        // fm_content container and attached there.
        super.setContentView(R.layout.ac_base)
        if (!ignoreDb) {
            mDatabind = DataBindingUtil.inflate<DB>(
                layoutInflater,
                layoutResID,
                findViewById(R.id.fm_content),
                true
            )
            // Setting the lifecycle owner lets LiveData bound in the layout update while the
            // activity is active.
            mDatabind.lifecycleOwner = (this)
        } else {
            DataBindingUtil.inflate<DB>(
                layoutInflater,
                layoutResID,
                findViewById(R.id.fm_content),
                true
            )
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so observers are added each time the activity becomes
        // visible.
        SignerContext.get().getAllViewModel().forEach { vm ->
            addLoadingObserve(vm)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already in place while the base class creates
        // the activity.
        userDb = false
        super.onCreate(savedInstanceState)
    }
}
