/*
 * Stands in for the Tencent COS SDK's CosXmlService (com.tencent.cos.xml, not served by the Maven
 * registry): the service the app builds; its uploads are CosXmlSimpleService's.
 */
package com.tencent.cos.xml

import android.content.Context
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider

class CosXmlService(
    context: Context,
    config: CosXmlServiceConfig,
    credentialProvider: BasicLifecycleCredentialProvider
) : CosXmlSimpleService(context, config, credentialProvider)
