package com.norletia.voiceprint

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.brivalin.R
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.norletia.voiceprint.Screens.click
import com.norletia.voiceprint.mo.ImportFileMo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ImportChooseActivityTest {
    private lateinit var screen: ImportChooseActivity

    @Before
    fun open() {
        TestApp.start()
        screen = Robolectric.buildActivity(ImportChooseActivity::class.java).setup().get()
    }

    /** The file the screen handed on to the import screen, or null. */
    private fun imported(): ImportFileMo? = shadowOf(screen).nextStartedActivity
        ?.takeIf { it.component?.className == ImportActivity::class.java.name }?.getParcelableExtra("data")

    /** A video picked in the gallery (PictureSelector's result callback) goes on to the import screen. */
    @Test
    fun galleryVideoIsImported() {
        val uri = TestFiles.put("holiday.mp4", ByteArray(4000), 12000)
        // the gallery ignores a tap within 600 ms of the device's start or of its last one
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(screen.mDatabind.btnImportAlbum)
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { path = uri.toString() }))
        assertEquals(ImportFileMo("holiday", 4000, 12000, uri), imported())
        assertTrue(screen.isFinishing)
    }

    /** A document from the system picker is kept readable and goes on to the import screen. */
    @Test
    fun pickedDocumentIsImported() {
        val uri = TestFiles.put("talk.wav", TestFiles.wav(2))
        click(screen.mDatabind.btnImportFile)
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        assertArrayEquals(arrayOf("audio/*", "video/*"), request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION))
        assertEquals(ImportFileMo("talk", 96044, 3001, uri), imported())
        assertEquals(listOf(uri), screen.contentResolver.persistedUriPermissions.map { it.uri })
    }

    /** A file over five hours is refused and the chooser stays. */
    @Test
    fun overlongFileIsRefused() {
        val uri = TestFiles.put("long.wav", ByteArray(100), TimeUnit.HOURS.toMillis(5) + 1)
        click(screen.mDatabind.btnImportFile)
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertNull(imported())
        assertTrue(!screen.isFinishing)
    }

    /** The share-import help page opens from the chooser. */
    @Test
    fun shareHelpPageOpens() {
        click(screen.mDatabind.btnImportShare)
        val help = Robolectric.buildActivity(ImportShareHelpActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals(help.getString(R.string.import_share_help), help.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
