/*
 * Keeps session state in the private "setting" preferences file: strings are stored as they are,
 * other objects as Gson JSON that read() parses back by class. putToken and onUserLogin fill it.
 * isLogin needs both a non-empty access token and a stored user. loginOut empties the file but
 * keeps the push token.
 */
package com.norletia.voiceprint.utils

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.api.ServicesEnum
import com.norletia.voiceprint.api.mo.TokenPair
import com.norletia.voiceprint.mo.LoginResult
import com.norletia.voiceprint.mo.UserMo
import com.norletia.voiceprint.mo.VipInfo

/**
 * The signed-in user, its tokens, membership and push token, kept in the app's preferences.
 */
class Setting {
    companion object {
        val gson = Gson()

        /**
         * Opened on first use, so Utils.getApp() must already return the application by then.
         */
        private val preferences by lazy { Utils.getApp().getSharedPreferences("setting", Context.MODE_PRIVATE) }

        private fun <T> read(key: String, type: Class<T>): T? = preferences.getString(key, null)?.let { gson.fromJson(it, type) }

        /**
         * Strings skip Gson, so the token getters can read them with plain getString. A null value
         * stores null, which SharedPreferences treats as removing the key.
         */
        private fun write(key: String, value: Any?) {
            preferences.edit().putString(key, value?.let { if (it is String) it else gson.toJson(it) }).apply()
        }

        val userToken: String?
            get() = preferences.getString("userToken", null)

        val refreshToken: String?
            get() = preferences.getString("refreshToken", null)

        var pushToken: String?
            get() = preferences.getString("pushToken", null)
            set(value) = write("pushToken", value)

        val userInfo: UserMo?
            get() = read("userInfo", UserMo::class.java)

        /**
         * The userInfo property already compiles to getUserInfo(), so this function needs another
         * JVM name.
         */
        @JvmName("userInfoOrNull")
        fun getUserInfo(): UserMo? = userInfo

        val vipInfo: VipInfo?
            get() = read("vipInfo", VipInfo::class.java)

        /** The page that lists the user's orders. */
        val recorderOrder: String
            get() = "${ServicesEnum.SERVER.value}/h5/order"

        @JvmName("recorderOrderUrl")
        fun getRecorderOrder(): String = recorderOrder

        /** The purchase page of a kind: "member" buys a membership, "duration" buys more time. */
        fun getVipUrl(kind: String): String = "${ServicesEnum.SERVER.value}/h5/vip?type=$kind"

        /**
         * Drops only the access token: userInfo stays, so isLogin turns false while the user
         * record remains.
         */
        fun cleanAccessToken() = write("userToken", null)

        fun putToken(tokenPair: TokenPair) {
            write("userToken", tokenPair.accessToken)
            write("refreshToken", tokenPair.refreshToken)
        }

        fun onUserLogin(result: LoginResult) {
            putToken(result.tokenCredentials)
            updateUserInfo(UserMo(result.id, result.avatar, result.mobile, result.username))
        }

        fun updateUserInfo(user: UserMo) = write("userInfo", user)

        fun putVipInfo(vipInfo: VipInfo) = write("vipInfo", vipInfo)

        /** A member is one whose membership has not expired. */
        fun isVip(): Boolean = vipInfo?.let { it.memberType > 0 && it.expiredTime > System.currentTimeMillis() } ?: false

        fun isLogin(): Boolean = !userToken.isNullOrEmpty() && userInfo != null

        /**
         * clear() would take every key, so the push token is read first and put back in the same
         * edit. Android runs clear before the puts, whatever their order.
         */
        fun loginOut() {
            val push = pushToken
            preferences.edit().clear().putString("pushToken", push).apply()
            SignerContext.get().loginOut()
        }
    }
}
