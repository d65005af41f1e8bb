/*
 * Supplies option lists to observers through LiveData. Translation languages and professional
 * fields are fetched from the option endpoint once and re-emitted from cache afterwards, while
 * speaker counts are built locally.
 */
package com.norletia.voiceprint.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norletia.voiceprint.api.apiService
import com.norletia.voiceprint.mo.ConfigMo
import com.jalreza.common.ext.request
import com.jalreza.common.viewmodel.BaseViewModel

class ConfigViewModel : BaseViewModel() {

    val translateConfig = MutableLiveData<List<ConfigMo>>()

    val professionalField = MutableLiveData<List<ConfigMo>>()

    val speakerNumber = MutableLiveData<List<ConfigMo>>()

    fun professionalFieldList() {
        // A cached list is set again so observers are notified without a second request; a failed
        // request leaves null, so the next call retries.
        professionalField.value?.let {
            professionalField.value = professionalField.value
            return
        }
        request({ apiService.option("scene") },
            success = {
                professionalField.value = it
            })
    }

    fun speakerNumberList() {
        // Eleven entries: a null-keyed first choice, then counts 1 through 10.
        speakerNumber.value =
            listOf(
                ConfigMo(null, "自动检测"),
                ConfigMo("1", "1"),
                ConfigMo("2", "2"),
                ConfigMo("3", "3"),
                ConfigMo("4", "4"),
                ConfigMo("5", "5"),
                ConfigMo("6", "6"),
                ConfigMo("7", "7"),
                ConfigMo("8", "8"),
                ConfigMo("9", "9"),
                ConfigMo("10", "10"),
            )
    }


    fun translateList() {
        // The request runs only when nothing is cached; its result gets a null-keyed entry at
        // index 0, so three server languages give four items.
        translateConfig.value?.run {
            translateConfig.value = translateConfig.value
        } ?: request({ apiService.option("language") },
            success = {
                val list = mutableListOf<ConfigMo>()
                list.add(0, ConfigMo(null, "不翻译"))
                list.addAll(it)
                translateConfig.value = list
            })
    }
}
