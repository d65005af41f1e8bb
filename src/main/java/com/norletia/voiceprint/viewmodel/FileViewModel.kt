/*
 * Declares a view model that adds nothing to BaseViewModel's behavior.
 */
package com.norletia.voiceprint.viewmodel

import com.jalreza.common.viewmodel.BaseViewModel

class FileViewModel : BaseViewModel()
