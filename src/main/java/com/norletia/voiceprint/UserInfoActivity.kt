/*
 * Runs the signed-in user's account screen, showing name, avatar, phone and membership durations,
 * with entry points to account, purchase, help and app-update pages. initView reads the current
 * name, wires every row's click handler and requests user info. createObserver binds membership
 * and unregister data from mViewModel, while onResume fills profile fields from the UserViewModel
 * held by SignerContext. Changing the avatar picks one gallery image, crops it square with UCrop
 * and uploads it, with a loading indicator that stays up until userModel next emits. Logging out
 * checks whether RealtimeAnalysis is running and discards it before clearing the session.
 */
package com.norletia.voiceprint

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.norletia.voiceprint.analysis.RealtimeAnalysis
import com.norletia.voiceprint.api.ServicesEnum
import com.norletia.voiceprint.databinding.AcUserInfoBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.DialogMo
import com.norletia.voiceprint.mo.EditDialogMo
import com.norletia.voiceprint.mo.UserMo
import com.norletia.voiceprint.pop.CommonDialog
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.view.loadImage
import com.norletia.voiceprint.view.style
import com.norletia.voiceprint.view.weChatStyle
import com.norletia.voiceprint.viewmodel.UserViewModel
import com.norletia.voiceprint.web.CommonWebActivity
import com.norletia.voiceprint.web.OperandUserActivity
import com.alibaba.fastjson.JSON
import com.brivalin.R
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.xuexiang.xupdate.entity.UpdateEntity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import com.jalreza.common.ext.view.clickNoRepeat
import engine.ImageEngineProvider
import update.UpdateProxy
import updatechecker.UpdateCheckCallback
import updater.UpdateBuilder
import updater.UpdateErrorReporter
import updateutils.UpdateHelper
import java.util.ArrayList

/**
 * mViewModel, mDatabind and toolBar come from ToolBarActivity; layoutId, initView and
 * createObserver are the hooks it calls.
 */
internal class UserInfoActivity : ToolBarActivity<UserViewModel, AcUserInfoBinding>() {

    private fun chooseImg() {

        // The same style object goes to both the picker and startCrop, so the crop screen matches
        // the picker's look.
        val selectorStyle = PictureSelectorStyle()
        selectorStyle.weChatStyle()
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageEngineProvider.create())
            .setSelectorUIStyle(selectorStyle)
            .setCropEngine(CropFileEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                startCrop(fragment, srcUri, destinationUri, dataSource, requestCode, selectorStyle)
            })
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDirectReturnSingle(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result is ignored, and no upload starts.
                    result?.let {
                        this@UserInfoActivity.uploadAvatar(it[0])
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * The recording is discarded before the session is cleared, so nothing from it outlives the
     * logout.
     */
    private fun closeRecordingAndLogout() {
        RealtimeAnalysis.get().discard()
        Setting.loginOut()
        goLogin()
    }

    private fun loginOut() {
        Setting.loginOut()
        goLogin()
    }

    private fun onUpgradeClick() {

        // Builds an update check against the SERVER endpoint, with custom top image and colours
        // for the update prompt.
        UpdateBuilder.create(this)
            .setServerUrl(ServicesEnum.SERVER.value)
            .setCallback(object : UpdateCheckCallback() {
                override fun noNewVersion(throwable: Throwable?) {
                    // Shown when the check finds the installed version is already current.
                    ToastUtils.showShort(R.string.version_isnew)
                }

                override fun onAfterCheck() {
                    super.onAfterCheck()
                }

                // Parses the raw server response into an UpdateEntity and hands it to UpdateHelper
                // with the original string and proxy.
                override fun processCheckResult(result: String, updateProxy: UpdateProxy) {

                    try {
                        val updateEntity: UpdateEntity = updateProxy.parseJson(result)
                        // Marks the update as not ignorable, so the prompt does not let the user
                        // skip this version.
                        updateEntity.setIsIgnorable(false)
                        UpdateHelper.handleUpdate(updateEntity, result, updateProxy)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        UpdateErrorReporter.reportError(2006, e.message)
                    }
                }
            })
            .putParam("ignore", false)
            .setSupportBackgroundUpdate(true)
            .setTopImageRes(R.mipmap.img_upgade)
            .setTopBgColor(getColor(R.color.update_btn_color))
            .setTopTextColor(getColor(R.color.white))
            .start()
    }

    /**
     * Called from onResume both with the current userModel value and on each later emission;
     * loadImage also receives the username.
     */
    private fun refreshUser(userMo: UserMo) {
        mDatabind.tvUserName.text = userMo.username
        mDatabind.ivAvatar.loadImage(userMo.avatar, userMo.username)
        mDatabind.tvMobile.text = userMo.mobile
    }

    private fun setSpannableText() {
        var spannableString = SpannableString("30小时转写首月15元 >")
        // Index 8 is the first '1' of "15", so "15元 >" from there to the end is coloured orange
        // and the leading "30小时转写首月" keeps the default colour.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#EF9C46")),
            8, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mDatabind.tvPromotion.text = spannableString
    }

    private fun startCrop(
        fragment: Fragment?, srcUri: Uri, destinationUri: Uri,
        dataSource: ArrayList<String>?, requestCode: Int,
        pictureSelectorStyle: PictureSelectorStyle
    ) {

        // dataSource is passed to UCrop together with the source and destination URIs.
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
        // UCrop loads its images through Glide via this engine.
        uCrop.setImageEngine(object : UCropImageEngine {
            // Used to show images in a view; nothing is loaded when the view is null.
            override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                if (imageView != null) {
                    Glide.with(imageView).load(url).into(imageView)
                }
            }

            // Decodes a bitmap no larger than maxWidth by maxHeight and hands it to call; nothing
            // is loaded when context is null.
            override fun loadImage(
                context: Context?, url: Uri?, maxWidth: Int,
                maxHeight: Int, call: UCropImageEngine.OnCallbackListener<Bitmap>?
            ) {
                if (context != null) {
                    Glide.with(context).asBitmap()
                        .override(maxWidth, maxHeight).load(url)
                        .listener(object : RequestListener<Bitmap> {

                            override fun onResourceReady(
                                resource: Bitmap?, model: Any?,
                                target: Target<Bitmap>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean {
                                call?.onCall(resource)
                                // Returning true tells Glide the result was handled here, so the
                                // bitmap goes only to call and not to a target.
                                return true
                            }

                            override fun onLoadFailed(
                                e: GlideException?, model: Any?,
                                target: Target<Bitmap>?, isFirstResource: Boolean
                            ): Boolean {
                                return true
                            }

                        }).submit()
                }
            }
        })
        val options = UCrop.Options()
        options.style(pictureSelectorStyle)
        // A 1:1 ratio keeps the cropped avatar square.
        options.withAspectRatio(1F, 1F)
        uCrop.withOptions(options)
        // fragment must be non-null here; the crop editor is started from its activity, tagged
        // with the requestCode PictureSelector supplied.
        uCrop.startEdit(fragment!!.requireActivity(), fragment, requestCode)
    }

    private fun updateUserName(content: String) {
        // Goes through the view model from SignerContext rather than mViewModel.
        SignerContext.getViewModel(UserViewModel::class.java).updateUserName(content)
    }

    private fun uploadAvatar(localMedia: LocalMedia) {
        "uploadAvatar: ${JSON.toJSON(localMedia)}"
        // The loading indicator stays up until the userModel observer set up in onResume runs and
        // calls dismissLoading.
        showLoading()
        SignerContext.getViewModel(UserViewModel::class.java)
            .updateUserAvatar(
                localMedia.availablePath, localMedia.fileName,
                localMedia.size
            )
    }

    override fun createObserver() {
        // Each vipModel emission rewrites both duration labels from the same object.
        mViewModel.vipModel.observe(this) {
            val memberDuration = Util.parseDate(it.memberDuration) //月会员
            mDatabind.tvMonthDuration.text = memberDuration
            val durationPackage = Util.parseDate(it.durationPackage) //超额包
            mDatabind.tvOvertimePackage.text = durationPackage
        }
        // Any emission, whatever its value, logs the user out locally and returns to login.
        mViewModel.unRegister.observe(this) {
            this.loginOut()
        }
    }

    override fun layoutId(): Int {
        return R.layout.ac_user_info
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView(savedInstanceState: Bundle?) {
        toolBar.background = getDrawable(R.color.white)
        showBack()
        setTitle(R.string.user_center)
        setSpannableText()

        // User info is requested through SignerContext's view model, the same one whose userModel
        // onResume reads.
        SignerContext.getViewModel(UserViewModel::class.java).getUserInfo()

        // clickNoRepeat guards each row against repeated taps.
        mDatabind.llUserName.clickNoRepeat {
            val confirmMo = DialogMo(
                this@UserInfoActivity.getString(R.string.nick_name),
                editMo = EditDialogMo(
                    hint = getString(R.string.input_user_name),
                    text = mDatabind.tvUserName.text.toString().trim(),
                    maxLength = 9
                )
            )
            val listener = object : CommonDialog.EditDialogListener {
                // Only the right button is handled here; it closes the dialog and sends the
                // entered text as the new name.
                override fun rightClick(dialog: CommonDialog, content: String) {
                    dialog.dismiss()
                    this@UserInfoActivity.updateUserName(content)
                }
            }

            CommonDialog(
                this@UserInfoActivity,
                confirmMo,
                editDialogListener = listener
            ).showPopupWindow()
        }

        mDatabind.tvLoginOut.clickNoRepeat {
            // If RealtimeAnalysis reports it is running, the user is warned that leaving will end
            // it, and confirming discards it before logout.
            if (RealtimeAnalysis.get().isStaring()) {
                val dialogMoWarn = DialogMo(
                    this@UserInfoActivity.getString(R.string.hint),
                    this@UserInfoActivity.getString(R.string.recoing_loginout),
                    leftTxt = this@UserInfoActivity.getString(R.string.continue_recoing),
                    rightTxt = this@UserInfoActivity.getString(R.string.exit),
                    rightColor = this@UserInfoActivity.getColor(R.color.colorPrimary)
                )

                val closeListener = object : CommonDialog.DialogListener {
                    // The left button keeps the recording going and only closes the dialog.
                    override fun leftClick(dialog: CommonDialog) {
                        dialog.dismiss()
                    }

                    override fun rightClick(dialog: CommonDialog) {
                        closeRecordingAndLogout()
                        dialog.dismiss()
                    }
                }
                CommonDialog(
                    this@UserInfoActivity, dialogMo = dialogMoWarn,
                    dialogListener = closeListener
                ).showPopupWindow()

            } else {
                // With nothing running, a plain logout confirmation is shown and only the right
                // button acts.
                val dialogMoWarn = DialogMo(
                    this@UserInfoActivity.getString(R.string.login_out),
                    this@UserInfoActivity.getString(R.string.login_out_message),
                    leftTxt = this@UserInfoActivity.getString(R.string.cancel),
                    rightTxt = this@UserInfoActivity.getString(R.string.exit),
                    rightColor = this@UserInfoActivity.getColor(R.color.red)
                )

                val closeListener = object : CommonDialog.DialogListener {
                    override fun rightClick(dialog: CommonDialog) {
                        dialog.dismiss()
                        loginOut()
                    }
                }
                CommonDialog(
                    this@UserInfoActivity, dialogMo = dialogMoWarn,
                    dialogListener = closeListener
                ).showPopupWindow()
            }
        }

        mDatabind.llUpdatePwd.clickNoRepeat {
            // Opens the password-change web flow through OperandUserActivity.
            OperandUserActivity.startResetPwd(
                this@UserInfoActivity,
                "https://oauth2.sampleco.example?action=changePassword&from=voice://resetpassword&theme=light"
            )
        }

        mDatabind.llLogout.clickNoRepeat {
            startActivity(Intent(this@UserInfoActivity, UnRegisterActivity::class.java))
        }

        mDatabind.llHelp.clickNoRepeat {

            CommonWebActivity.startActivity(
                this@UserInfoActivity,
                uri = "https://www.sampleco.example/pages/licence/ar/ar_help.html"
            )
        }

        mDatabind.llUpgrade.clickNoRepeat {
            onUpgradeClick()
        }
        mDatabind.tvVersion.text = "1.7.5"

        mDatabind.llAvatar.clickNoRepeat {
            chooseImg()
        }

        mDatabind.llVoice.clickNoRepeat {
            startActivity(Intent(this@UserInfoActivity, VoicePrintActivity::class.java))
        }
        mDatabind.llAbout.clickNoRepeat {
            startActivity(Intent(this@UserInfoActivity, AboutActivity::class.java))
        }

        // This label, llPurchaseHistory and tvOvertimePackage all open the same recorderOrder page
        // with the same title.
        mDatabind.tvMonthDuration.clickNoRepeat {
            CommonWebActivity.startActivity(
                this@UserInfoActivity, Setting.recorderOrder,
                this@UserInfoActivity.getString(R.string.buy_recoder)
            )
        }

        mDatabind.llPurchaseHistory.clickNoRepeat {
            CommonWebActivity.startActivity(
                this@UserInfoActivity, Setting.recorderOrder,
                this@UserInfoActivity.getString(R.string.buy_recoder)
            )
        }

        mDatabind.tvOvertimePackage.clickNoRepeat {
            CommonWebActivity.startActivity(
                this@UserInfoActivity, Setting.recorderOrder,
                this@UserInfoActivity.getString(R.string.buy_recoder)
            )
        }

        // The membership and duration-package cards differ only in the key passed to
        // Setting.getVipUrl.
        mDatabind.cardVip.clickNoRepeat {
            CommonWebActivity.startActivity(
                this@UserInfoActivity,
                Setting.getVipUrl("member"),
                this@UserInfoActivity.getString(R.string.buy_title)
            )
        }
        mDatabind.cardOvertimePackage.clickNoRepeat {
            CommonWebActivity.startActivity(
                this@UserInfoActivity,
                Setting.getVipUrl("duration"),
                this@UserInfoActivity.getString(R.string.buy_title)
            )
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The current value is applied at once so the screen is filled before any new emission
        // arrives.
        var userModel = SignerContext.getViewModel(UserViewModel::class.java).userModel.value
        userModel?.let {
            refreshUser(it)
        }
        // Later emissions refresh the profile fields and also close the loading indicator shown by
        // uploadAvatar.
        SignerContext.getViewModel(UserViewModel::class.java).userModel.observe(this) {
            dismissLoading()
            refreshUser(it)
        }
        // Membership info is re-requested on every resume; its result reaches the vipModel
        // observer from createObserver.
        mViewModel.getVipInfo()
    }
}
