/*
 * Handles the signed-in user's server state: login by code, profile and membership loading,
 * rename, avatar upload, account removal and push token binding. Each action runs its calls inside
 * a `request` block, stores any fresh user or membership data through `Setting`, and publishes
 * results to the LiveData fields. `reset` detaches observers and replaces every LiveData, so
 * screens must observe the new instances afterwards.
 */
package com.norletia.voiceprint.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.api.mo.LoginCodeRequest
import com.norletia.voiceprint.api.mo.UploadTokenRequest
import com.norletia.voiceprint.api.userApiService
import com.norletia.voiceprint.ext.uploadServices
import com.norletia.voiceprint.mo.LoginResult
import com.norletia.voiceprint.mo.UserMo
import com.norletia.voiceprint.mo.VipInfo
import com.norletia.voiceprint.mo.request.UserRenameRequest
import com.norletia.voiceprint.utils.Setting
import com.jalreza.common.ext.ResultException
import com.jalreza.common.ext.request
import com.jalreza.common.network.AppException
import com.jalreza.common.viewmodel.BaseViewModel

class UserViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "UserViewModel"
    }

    /**
     * These are `var` so that `reset` can swap in new instances; anyone still holding an old
     * instance will not see later values.
     */
    var loginModel = MutableLiveData<LoginResult>()
    var userModel = MutableLiveData<UserMo>()
    var vipModel = MutableLiveData<VipInfo>()
    var unRegister = MutableLiveData<Boolean>()


    /**
     * Sends the push token with a fixed platform value of android, with no loading indicator and
     * an empty success handler.
     */
    fun bindXGToken(token: String) {
        request({
            userApiService.bindXGPushToken(mapOf(Pair("token", token), Pair("platform", "android")))
        }, {}, show = false)
    }


    fun getUserInfo() {
        request({
            // Publish the cached user first, then refresh it from the server
            Setting.userInfo?.let {
                userModel.postValue(it)
            }
            // The fresh detail is written to `Setting` before the success handler publishes it, so
            // the cache and `userModel` end up with the same data.
            userApiService.detail().apply {
                data?.let {
                    Setting.updateUserInfo(it)
                }
            }
        }, {
            this.userModel.value = it
        })
    }

    fun getVipInfo() {
        // The cached membership is posted outside `request`, so observers get it even before the
        // network call begins.
        Setting.vipInfo?.let {
            vipModel.postValue(it)
        }
        request({
            userApiService.getMemberInfo().apply {
                data?.let {
                    Setting.putVipInfo(it)
                }
            }
        }, {
            this.vipModel.value = it
        }, show = false)
    }


    fun loginByCode(code: String, error: ((e: AppException) -> Unit) = {}) {
        request({
            // On login, the user is stored through `Setting.onUserLogin` and a `UserMo` is built
            // from the login fields with its last argument null. `loginModel` receives the result
            // separately through the success handler.
            userApiService.loginByCode(LoginCodeRequest(code)).apply {
                val user = data
                user?.let {
                    Setting.onUserLogin(it)
                    userModel.postValue(UserMo(it.id, it.avatar, it.mobile, it.username, null))
                }
            }
        }, {
            loginModel.value = it
        }, error, show = true)
    }


    /**
     * @description 重置，清空模型绑定
     */
    fun reset() {
        // `removeObservers` with this owner only detaches observers registered under it. Observers
        // bound to other owners stay attached to the old instances.
        loginModel.removeObservers(SignerContext.get())
        userModel.removeObservers(SignerContext.get())
        vipModel.removeObservers(SignerContext.get())
        unRegister.removeObservers(SignerContext.get())
        //初始化一遍，清空值
        loginModel = MutableLiveData()
        userModel = MutableLiveData()
        vipModel = MutableLiveData()
        unRegister = MutableLiveData()
    }


    fun unRegisterUser() {

        // Success with data and completion without data post true; a failed call posts nothing, so
        // the user stays signed in.
        request({
            userApiService.unRegister()
        }, {
            unRegister.postValue(true)
        }, complete = {
            unRegister.postValue(true)
        })


    }

    fun updateUserAvatar(file: String, name: String, size: Long) {
        request({
            // The file must upload successfully before anything else runs, because its returned
            // data becomes the avatar value.
            val response = uploadServices.uploadByRequest(
                file, UploadTokenRequest(null, 20, name, size)
            )
            if (response.success) {
                val avatar = response.data!!
                // The avatar is updated first and the detail is read afterwards, so the published
                // user reflects the server's new avatar.
                userApiService.updateAvatar(mapOf(Pair("avatar", avatar)))
                userApiService.detail().apply {
                    data?.let {
                        Setting.updateUserInfo(it)
                    }
                }
            } else {
                // Throwing here stops the block, so neither the avatar update nor the detail
                // refresh runs after a failed upload.
                throw ResultException("-1", "上传失败")
            }
        }, show = true, success = {
            userModel.value = it
        })
    }

    fun updateUserName(content: String) {
        request({
            // As with the avatar, the profile is renamed first and the detail is read afterwards,
            // so `userModel` receives the server's updated name.
            userApiService.rename(UserRenameRequest(content))
            userApiService.detail().apply {
                data?.let {
                    Setting.updateUserInfo(it)
                }
            }
        }, show = true, success = {
            userModel.value = it
        })

    }

}
