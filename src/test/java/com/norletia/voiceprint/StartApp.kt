package com.norletia.voiceprint

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.brivalin.R
import com.norletia.voiceprint.Screens.click
import com.norletia.voiceprint.Screens.idle
import com.norletia.voiceprint.Screens.popup
import com.norletia.voiceprint.Screens.waitFor
import com.norletia.voiceprint.web.OperandUserActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import standin.StandIn
import java.io.File

/**
 * The start (not a test; `mvn -B test -Dtest=StartApp`): the stand-in and the app's launcher under Robolectric, moved
 * through what the launcher shows (consent → sign-in page → its redirect → main list → a shared file's import, where a
 * new user, having no transcription time, meets the balance dialog), printing each screen and saving its picture under
 * target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val folder = File("target/screenshots").apply { deleteRecursively(); mkdirs() }
    private var shots = 0

    @Test
    fun start() {
        val app = TestApp.app
        StandIn.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shot(splash, "the launcher, waiting 1.5 s")
        idle(1500)
        shot(splash, "the privacy consent")
        click(popup().findViewById(R.id.tv_right))

        val login = Robolectric.buildActivity(OperandUserActivity::class.java, started(splash)).setup().get()
        val web = Ui.webView(login.window.decorView)
        shot(login, "the sign-in page at ${shadowOf(web).lastLoadedUrl}")
        web.webViewClient.shouldOverrideUrlLoading(web, "voice://login?code=start")
        waitFor { shadowOf(login).peekNextStartedActivity() != null }

        val controller = Robolectric.buildActivity(MainActivity::class.java, started(login)).setup()
        val main = controller.get()
        waitFor { main.mDatabind.tvUserName.text.isNotEmpty() && main.mDatabind.tvMsgCnt.text.isNotEmpty() }
        shot(main, "the main list of ${main.mDatabind.tvUserName.text}, ${main.mDatabind.tvMsgCnt.text} unread messages")

        val talk = File(app.cacheDir, "Meeting.wav").apply { writeBytes(TestFiles.wav(4)) }
        val uri = FileProvider.getUriForFile(app, "com.brivalin.utilcode.fileprovider", talk)
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000")
        controller.newIntent(Intent(Intent.ACTION_SEND).setType("audio/wav").putExtra(Intent.EXTRA_STREAM, uri))
        idle()
        val import = Robolectric.buildActivity(ImportActivity::class.java, started(main)).setup().get()
        // a new user has no transcription time: the import screen offers the purchase instead of the conversion
        waitFor { import.alertDialog?.isShowing == true }
        shot(import, "the import of ${talk.name}: ${import.alertDialog!!.binding.tvTitle.text} (${import.alertDialog!!.binding.tvContent.text})")
    }

    /** The screen [activity] started, which the start opens next. */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity!!

    /** Prints what [activity] shows and saves its windows (the screen and the popups over it) as one picture. */
    private fun shot(activity: Activity, what: String) {
        idle()
        val name = "%02d-%s".format(++shots, activity.javaClass.simpleName)
        println("Screen $shots: ${activity.javaClass.simpleName}: $what (target/screenshots/$name.png)")
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        windows().filter { it == decor || (it.layoutParams as? WindowManager.LayoutParams)?.token == decor.windowToken }
            .filter { it.isShown }.forEach { window ->
                val params = window.layoutParams as WindowManager.LayoutParams
                canvas.save()
                if (window != decor) canvas.translate(params.x.toFloat(), params.y.toFloat())
                window.draw(canvas)
                canvas.restore()
            }
        File(folder, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The windows on the screen, bottom first. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }
}
