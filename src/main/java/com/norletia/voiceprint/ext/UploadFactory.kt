/*
 * Chooses the upload backend from BooleanConstants.USER_S3. It returns the shared S3Services
 * instance or a CosUploadServiceImpl created when the file loads.
 */
package com.norletia.voiceprint.ext

import com.norletia.voiceprint.BooleanConstants
import com.norletia.voiceprint.service.CosUploadServiceImpl
import com.norletia.voiceprint.service.IUploadServices
import com.norletia.voiceprint.service.S3Services

val s3UploadService: S3Services = S3Services.get()

val cosUploadServices: CosUploadServiceImpl = CosUploadServiceImpl()

fun getUploadServices(): IUploadServices {
     return if (BooleanConstants.USER_S3) s3UploadService  else cosUploadServices
}

val uploadServices: IUploadServices
    /**
     * Calls getUploadServices on every read, and Java sees this getter as currentUploadServices.
     */
    @JvmName("currentUploadServices") get() = getUploadServices()
