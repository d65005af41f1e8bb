/*
 * Robolectric tests of the user centre and the screens it leads to. Each test signs a user in
 * through TestApp.signIn with its own code, builds the activity, drives its views through the Ui
 * helpers, and checks what the screen shows, what Setting.userInfo holds and which intent was
 * started. CropResultFragment is a bare fragment that the avatar test hands to the picture
 * selector's crop engine, so the crop's result Intent can be read back from it.
 */
package com.norletia.voiceprint

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.brivalin.R
import com.luck.picture.lib.config.Crop
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.web.CommonWebActivity
import com.norletia.voiceprint.web.OperandUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.AppApi
import java.io.File

/** Where the picture selector's fragment takes the crop's result. */
class CropResultFragment : Fragment() {
    /**
     * Null until onActivityResult runs; changesTheAvatar polls it to learn that the crop has
     * finished.
     */
    var result: Intent? = null

    @Deprecated("the crop's way back")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Keeps the Intent whatever the request and result codes are, so a failed crop is also
        // seen as a result.
        result = data
    }
}

@RunWith(RobolectricTestRunner::class)
class UserCentreTest {

    /**
     * Signs in first with [left] ms of balance, then builds UserInfoActivity through setup
     * (create, start, resume), so the screen is created for that user.
     */
    private fun userCentre(code: String, left: Long = 0): UserInfoActivity {
        TestApp.signIn(code, left)
        return Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
    }

    @Test
    fun showsProfileAndDurations() {
        // 90 * 60_000 = 5,400,000 ms, so the overtime package should read Util.parseDate(5400000)
        // and the month duration Util.parseDate(0).
        val binding = userCentre("profile", 90 * 60_000).mDatabind
        // The durations are filled in after setup returns, so the test waits until the last of
        // them is non-empty before it asserts.
        TestApp.await { binding.tvOvertimePackage.text.isNotEmpty() }
        assertEquals(Setting.userInfo!!.username, binding.tvUserName.text.toString())
        assertEquals(Setting.userInfo!!.mobile, binding.tvMobile.text.toString())
        assertEquals(Util.parseDate(0L), binding.tvMonthDuration.text.toString())
        assertEquals(Util.parseDate(90 * 60_000), binding.tvOvertimePackage.text.toString())
    }

    @Test
    fun renamesWithinNineCharacters() {
        val activity = userCentre("rename")
        Ui.click(activity.mDatabind.llUserName)
        val dialog = Ui.popup()
        // "Ada Lovelace" has 12 characters and the expected name "Ada Lovel" is its first nine,
        // both on screen and in Setting.userInfo.
        dialog.findViewById<EditText>(R.id.et_content).setText("Ada Lovelace")
        Ui.click(dialog.findViewById(R.id.tv_right))
        TestApp.await { activity.mDatabind.tvUserName.text.toString() == "Ada Lovel" }
        assertEquals("Ada Lovel", Setting.userInfo!!.username)
    }

    /** The picker's crop engine squares the picture; the result is uploaded and shown as the avatar. */
    @Test
    fun changesTheAvatar() {
        val activity = userCentre("avatar")
        // Ui.opened clicks and returns the next started intent; a class in the
        // com.luck.picture.lib package shows that the picker was launched.
        assertTrue(Ui.opened(activity, activity.mDatabind.llAvatar).component!!.className.startsWith("com.luck.picture.lib"))
        // The selector config holds the crop engine and result listener the screen set up, and the
        // test calls them directly instead of driving the picker's own screens.
        val config = SelectorProviders.getInstance().selectorConfig
        val picture = File(activity.cacheDir, "picked.png")
        // An 80 x 40 picture is not square, so equal output width and height show that the crop
        // squared it.
        picture.outputStream().use { Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val cropped = File(activity.cacheDir, "cropped.jpg")
        val fragment = CropResultFragment()
        // commitNow attaches the fragment at once, so the crop engine can start from it on the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(fragment, "picker").commitNow()
        config.cropFileEngine.onStartCrop(fragment, Uri.fromFile(picture), Uri.fromFile(cropped), arrayListOf(picture.path), 69)
        TestApp.await { fragment.result != null }
        val width = fragment.result!!.getIntExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, 0)
        assertTrue(width > 0 && width == fragment.result!!.getIntExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, 0))
        // Kept so the wait below can tell a newly set drawable from the one shown before the
        // upload.
        val placeholder = activity.mDatabind.ivAvatar.drawable
        // Hands the picker's result to the screen as a media item marked as cut, with the cropped
        // file as its cutPath, name and size.
        config.onResultCallListener.onResult(arrayListOf(LocalMedia.generateLocalMedia(activity, picture.path).apply {
            isCut = true
            cutPath = cropped.path
            fileName = cropped.name
            size = cropped.length()
        }))
        // The avatar counts as uploaded once the stored URL starts with the AppApi.COS_HOST
        // address.
        TestApp.await { Setting.userInfo!!.avatar.orEmpty().startsWith("https://${AppApi.COS_HOST}/") }
        TestApp.await { activity.mDatabind.ivAvatar.drawable.let { it != null && it !== placeholder } }
    }

    @Test
    fun logsOut() {
        val activity = userCentre("logout")
        Ui.click(activity.mDatabind.tvLoginOut)
        // Confirms the logout pop-up; afterwards the user is signed out and MainActivity is the
        // next started activity.
        Ui.click(Ui.popup().findViewById(R.id.tv_right))
        assertFalse(Setting.isLogin())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun unregistersAndSignsOut() {
        TestApp.signIn("unregister")
        val activity = Robolectric.buildActivity(UnRegisterActivity::class.java).setup().get()
        // The page is ready once its info text contains the signed-in user's mobile number.
        TestApp.await { activity.mDatabind.infoText.text.contains(Setting.userInfo!!.mobile!!) }
        Ui.click(activity.mDatabind.btnUnregister)
        TestApp.await { !Setting.isLogin() }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun opensItsPages() {
        val activity = userCentre("pages")
        val binding = activity.mDatabind
        // Each Ui.opened takes the next started intent, so clicking one view at a time pairs each
        // intent with the view that started it.
        Ui.opened(activity, binding.llUpdatePwd).let {
            assertEquals(OperandUserActivity::class.java.name, it.component!!.className)
            assertTrue(it.getStringExtra("url")!!.contains("action=changePassword"))
        }
        assertTrue(Ui.opened(activity, binding.llHelp).getStringExtra("url")!!.endsWith("ar_help.html"))
        assertEquals(Setting.getVipUrl("member"), Ui.opened(activity, binding.cardVip).getStringExtra("url"))
        Ui.opened(activity, binding.llPurchaseHistory).let {
            assertEquals(CommonWebActivity::class.java.name, it.component!!.className)
            assertEquals(Setting.recorderOrder, it.getStringExtra("url"))
        }
        assertEquals(AboutActivity::class.java.name, Ui.opened(activity, binding.llAbout).component!!.className)
    }

    @Test
    fun checksForAnUpdate() {
        val activity = userCentre("update")
        Ui.click(activity.mDatabind.llUpgrade)
        // No newer version is published yet, so the check ends in the version_isnew toast.
        TestApp.await { Ui.toastText() == activity.getString(R.string.version_isnew) }
        // Publishes version 2 named "2.0.0" so the next check finds an update; the finally block
        // publishes null again, so later tests see no update even if an assertion fails.
        AppApi.publishVersion(2, "2.0.0")
        try {
            Ui.click(activity.mDatabind.llUpgrade)
            TestApp.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            // The update dialog's message begins with the new version's name.
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message.startsWith("2.0.0"))
        } finally {
            AppApi.publishVersion(null)
        }
    }

    @Test
    fun showsAbout() {
        // Starts the app without signing in; the About screen shows "1.0.0" through the
        // about_version string.
        TestApp.start()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.about_version, "1.0.0"), activity.mDatabind.tvVersion.text.toString())
        val agreement = Ui.opened(activity, activity.mDatabind.tvUserAgreement)
        assertEquals(CommonWebActivity::class.java.name, agreement.component!!.className)
        assertTrue(agreement.getStringExtra("url")!!.endsWith("ar_user_agreement.html"))
    }
}
