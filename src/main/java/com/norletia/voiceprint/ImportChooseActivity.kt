/*
 * Lets the user pick an audio or video file to import, from a gallery picker or the system
 * document picker, or opens a help screen about sharing from other apps. Both pickers lead to
 * importFile. It reads the name, size and duration through UriUtils and rejects files that are too
 * long or too large with a toast. Otherwise it passes an ImportFileMo to ImportActivity and closes
 * this screen. The document picker answers through onActivityResult with request code 1, and the
 * gallery picker answers through its own callback.
 */
package com.norletia.voiceprint

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.norletia.voiceprint.databinding.AcImportChooseBinding
import com.norletia.voiceprint.mo.DialogMo
import com.norletia.voiceprint.mo.ImportFileMo
import com.norletia.voiceprint.pop.CommonDialog
import com.norletia.voiceprint.utils.UriUtils
import com.norletia.voiceprint.view.weChatStyle
import com.brivalin.R
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.viewmodel.BaseViewModel
import engine.ImageEngineProvider
import com.hjq.permissions.XXPermissions
import java.util.concurrent.TimeUnit

class ImportChooseActivity : ToolBarActivity<BaseViewModel, AcImportChooseBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        setTitle(R.string.import_choose_title)
        showBack()

        mDatabind.btnImportAlbum.clickNoRepeat {
            chooseMedial()
        }

        mDatabind.btnImportFile.clickNoRepeat {
            chooseFile()
        }

        mDatabind.btnImportShare.clickNoRepeat {
            // Opens only the help screen, and this chooser stays on the back stack.
            startActivity(Intent(this, ImportShareHelpActivity::class.java))
        }

    }

    /**
     * Built on first access; its right button passes the three READ_MEDIA_* permissions to
     * XXPermissions.startPermissionActivity.
     */
    val permissionDenied: CommonDialog by lazy {
        val msm = getString(R.string.permisson_medial)
        val cancel = getString(R.string.cancel)
        val positive = getString(R.string.open_now)
        // The arguments fill the same title, content, left and right slots as the DialogMo built
        // in LoadingActivity.showDialogEvent.
        val dialogMo = DialogMo(msm, ("被永久拒绝授权，请手动授予录音权限"), cancel, positive)
        CommonDialog(this, dialogMo, object : CommonDialog.DialogListener {
            override fun rightClick(dialog: CommonDialog) {
                XXPermissions.startPermissionActivity(
                    this@ImportChooseActivity,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            }
        }, cancelable = true)
    }

    private fun chooseFile() {
        // The result comes back in onActivityResult, and the request code 1 passed below must
        // match the check there.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT) //打开存储访问框架
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf("audio/*", "video/*")
        )
        //(String[] mimeTypes)：为需要过滤的内容设置一个Multipurpose Internet Mail Extensions(MIME)数据类型列表
        intent.type = "*/*" //选择类型
        intent.addCategory(Intent.CATEGORY_OPENABLE)//选择有效的类型
        startActivityForResult(intent, 1)
    }

    private fun chooseMedial() {
        val selectorStyle = PictureSelectorStyle()
        selectorStyle.weChatStyle()
        // Only videos are offered, in single-select mode with a maximum of one, so the result list
        // holds at most one item.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(ImageEngineProvider.create())
            .setSelectorUIStyle(selectorStyle)
            .setMaxSelectNum(1)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // onResult Callback
                    result?.forEach {
                        // availablePath is parsed as a Uri so that gallery picks go through the
                        // same importFile path as document picks.
                        val uri = Uri.parse(it?.availablePath)
                        importFile(uri)
                    }
                }

                override fun onCancel() {
                    //Cancel
                }
            })
    }

    /**
     * Returns true when the file is rejected with a toast, and false after ImportActivity has been
     * started.
     */
    private fun importFile(it: Uri): Boolean {
        val type = contentResolver.getType(it)
        type?.let {
            "onActivityResult: ${type}"
        }

        val importMo = ImportFileMo(
            UriUtils.getFileRealNameFromUri(this, it),
            UriUtils.length(this, it),
            UriUtils.getDuration(this, it).toInt(),
            it
        )
        LogUtils.d("MainAtivity", "onActivityResult: ", importMo)
        // The limit is five hours in milliseconds, 18,000,000, compared with the duration that
        // UriUtils.getDuration reports.
        if (importMo.duration > TimeUnit.HOURS.toMillis(5)) {
            ToastUtils.showLong(R.string.file_duration_to_long)
            return true
        }
        // The size from UriUtils.length must not exceed 2,000,000,000, so a value of 2,000,000,001
        // is rejected.
        if (importMo.size > 2000000000L) {
            ToastUtils.showLong(R.string.file_size_to_big)
            return true
        }
        ImportActivity.startActivity(this, importMo)
        // Finishing here means that pressing back in ImportActivity skips this chooser.
        finish()
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Taking a persistable read grant keeps access to the document after the process
            // restarts, which a plain ACTION_OPEN_DOCUMENT result does not give on its own.
            data?.data?.let { uri ->
                contentResolver.takePersistableUriPermission(
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                importFile(uri)
            }
        }
    }


    override fun createObserver() {

    }

    override fun layoutId(): Int {
        return R.layout.ac_import_choose
    }
}
