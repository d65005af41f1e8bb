/*
 * Walks SplashActivity through a first launch, preview mode, a signed-in launch and a launch
 * closed early, checking what each one opens. TestApp.start is used without signIn, and the
 * sign-out and cleared privacy preferences make the first launch look new. Later launches in the
 * same test see the consent and sign-in that earlier steps stored.
 */
package com.norletia.voiceprint

import com.brivalin.R
import com.norletia.voiceprint.Screens.click
import com.norletia.voiceprint.Screens.idle
import com.norletia.voiceprint.Screens.next
import com.norletia.voiceprint.Screens.popup
import com.norletia.voiceprint.utils.PrivacyAgree
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.viewmodel.UserViewModel
import com.norletia.voiceprint.web.OperandUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** After 1.5 s the launcher asks for consent; declining opens preview mode, whose tiles ask again; consent is remembered; closed sooner it opens nothing. */
    @Test
    fun asksConsentOnceAndDecliningOpensPreviewMode() {
        TestApp.start()
        Setting.loginOut()
        TestApp.app.getSharedPreferences("privacy", 0).edit().clear().commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At 1400 ms no popup has shown yet; 100 ms more reaches 1.5 s and the consent popup,
        // whose tv_left declines.
        idle(1400)
        assertNull(shadowOf(TestApp.app).latestPopupWindow)
        idle(100)
        click(popup().findViewById(R.id.tv_left))
        assertFalse(PrivacyAgree.isAgree())
        // The intent the declined splash started is used to build PreviewMainActivity.
        val preview = Robolectric.buildActivity(PreviewMainActivity::class.java, next(splash)).setup().get()

        click(preview.mDatabind.llImport)
        // Import in preview mode asks for consent again; tv_right agrees and opens the sign-in
        // page.
        click(popup().findViewById(R.id.tv_right))
        assertTrue(PrivacyAgree.isAgree())
        assertEquals(OperandUserActivity::class.java.name, next(preview)!!.component!!.className)

        // signed in now, the next launch asks nothing and opens the main list
        SignerContext.getViewModel(UserViewModel::class.java).loginByCode("splash")
        TestApp.await { Setting.isLogin() }
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(1500)
        assertEquals(MainActivity::class.java.name, next(again)!!.component!!.className)
        // The splash finishes itself after starting the main list.
        assertTrue(again.isFinishing)

        // a launch closed within the 1.5 s opens nothing
        val closed = Robolectric.buildActivity(SplashActivity::class.java).setup().pause().stop().destroy().get()
        idle(1500)
        assertNull(next(closed))
    }
}
